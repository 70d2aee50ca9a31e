/*
 * Shows a picture from the "path" intent extra, downsampled and scaled to fit the display, turned
 * by its EXIF orientation, with a check box labelled with the file size. onCreate reads the path
 * and wires the title action, then loadPreview does the decoding. Tapping the title action returns
 * the same path and the check box state to the caller with RESULT_OK. A missing or zero-length
 * file closes the screen at once without setting a result.
 */
package com.garvalor.aimeida.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.tencent.qcloud.ui.TemplateTitle;

import java.io.File;
import java.io.IOException;

public class ImagePreviewActivity extends Activity {

    private String filePath;
    private CheckBox oriCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        filePath = getIntent().getStringExtra("path");
        oriCheckBox = (CheckBox) findViewById(R.id.isOri);
        TemplateTitle title = (TemplateTitle) findViewById(R.id.imagePreviewTitle);
        title.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result echoes the path back so the caller knows which image was confirmed;
                // isOri carries whether the check box was ticked.
                Intent data = new Intent();
                data.putExtra("path", filePath);
                data.putExtra("isOri", oriCheckBox.isChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadPreview();
    }

    private void loadPreview() {
        // An empty path skips all loading and leaves the screen open with the layout's default
        // image.
        if (!filePath.equals("")) {
            File imageFile = new File(filePath);
            if (!imageFile.exists() || imageFile.length() <= 0) {
                finish();
            } else {
                oriCheckBox.setText(getString(R.string.chat_image_preview_ori) + "(" + formatFileSize(imageFile.length()) + ")");
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the target size can be worked out before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                int dstWidth;
                int dstHeight;
                // The longer side is fitted to the matching display side and the other side
                // follows the aspect ratio: a 4000x3000 image on a 1080-wide display gives
                // 1080x810.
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
                    // Doubles the power-of-two sample size while half the source, divided by it,
                    // still exceeds the target on both sides: for 4000x3000 to 1080x810, scale 1
                    // passes (1500 > 810, 2000 > 1080), then at scale 2, 750 is not above 810, so
                    // scale stays 2.
                    while (halfHeight / scale > dstHeight && halfWidth / scale > dstWidth) {
                        scale *= 2;
                    }
                }
                try {
                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;
                    // These factors stretch the sampled bitmap to the exact target: with scale 2,
                    // 1080/2000 and 810/1500 are both 0.54.
                    float scaleWidth = ((float) dstWidth) / (outWidth / scale);
                    float scaleHeight = ((float) dstHeight) / (outHeight / scale);
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                    if (bmp == null) {
                        Toast.makeText(this, getString(R.string.chat_image_preview_load_err),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rotation is posted after the scale, so the image is resized first and then
                    // turned; orientations other than 90 and 180 add no rotation.
                    ExifInterface exif = new ExifInterface(filePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                    }
                    ((ImageView) findViewById(R.id.image))
                            .setImageBitmap(Bitmap.createBitmap(bmp,
                                    0, 0,
                                    bmp.getWidth(),
                                    bmp.getHeight(),
                                    matrix,
                                    true));
                } catch (IOException e) {
                    // Reached when the EXIF data cannot be read; the image view keeps what it
                    // showed before.
                    Toast.makeText(this, getString(R.string.chat_image_preview_load_err),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Integer division truncates rather than rounds: 1536 bytes gives "1K" and 5,000,000 bytes
     * gives "4M".
     */
    private String formatFileSize(long length) {
        StringBuilder ss = new StringBuilder();
        if (length < 1024) {
            ss.append(length).append("B");
        } else if (length < 1024 * 1024) {
            ss.append(length / 1024).append("K");
        } else {
            ss.append(length / 1024 / 1024).append("M");
        }
        return ss.toString();
    }
}
