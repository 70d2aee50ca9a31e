/*
 * Shows a stored picture full screen, downsampled to fit the display and rotated by its EXIF
 * orientation; a tap anywhere on the root layout closes it. onCreate turns the "filename" extra
 * into a path with FileUtil.getFilePath, passes it to decodeScaledBitmap and sets the result only
 * when it is not null.
 */
package com.garvalor.aimeida.ui.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.utils.FileUtil;

import java.io.IOException;

public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String imageFileName = getIntent().getStringExtra("filename");
        ImageView imageView = (ImageView) findViewById(R.id.image);
        Bitmap bmp = decodeScaledBitmap(FileUtil.getFilePath(imageFileName));
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        }
    }

    /**
     * Picks the power-of-two sample size the same way as the preview screen, for example 2 for a
     * 4000x3000 image on a 1080-wide display, but only rotates the decoded bitmap and does not
     * stretch it to the display size.
     */
    private Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int dstWidth;
        int dstHeight;
        if (outWidth > outHeight) {
            dstWidth = getWindowManager().getDefaultDisplay().getWidth();
            dstHeight = dstWidth * outHeight / outWidth;
        } else {
            dstHeight = getWindowManager().getDefaultDisplay().getHeight();
            dstWidth = dstHeight * outWidth / outHeight;
        }
        int scale = 1;
        if (outHeight > dstHeight || outWidth > dstWidth) {
            int halfWidth = outWidth / 2;
            int halfHeight = outHeight / 2;
            while (halfHeight / scale > dstHeight && halfWidth / scale > dstWidth) {
                scale *= 2;
            }
        }
        try {
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A failed decode shows the not-found toast and returns null, so onCreate leaves the
            // image view unchanged.
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                return null;
            }
            ExifInterface exif = new ExifInterface(path);
            int rotationParam = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotationParam) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
            }
            // Only 90 and 180 degree orientations rotate; any other value gives an unrotated,
            // filtered copy.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (IOException e) {
            // An EXIF read failure returns null quietly, with no toast, unlike a failed decode.
            return null;
        }
    }
}
