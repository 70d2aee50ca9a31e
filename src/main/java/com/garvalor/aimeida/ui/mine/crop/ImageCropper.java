/*
 * Only the Uri constructor creates cropIntent. setOutput, setFreeAspect and start all write to it,
 * so they need that constructor, while the no-argument one is what the system uses to create the
 * activity. start launches this same class for a result. onCreate then does the work and finishes
 * straight away, returning the output URI, which getOutputUri reads back from the result intent.
 */
package com.garvalor.aimeida.ui.mine.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像裁剪。调用方用它选图（请求码 9162）并发起裁剪（请求码 6709）；
 * 它本身也是清单里的裁剪页面：把选中的图片按正方形居中裁剪（自由比例时保留整图），
 * 存到输出地址后返回。
 */
public class ImageCropper extends Activity {
    private static final int REQUEST_PICK = 9162;
    private static final int REQUEST_CROP = 6709;
    private static final String EXTRA_FREE_ASPECT = "freeAspect";

    private Intent cropIntent;

    /**
     * Used when the framework creates the activity; cropIntent stays null in this case.
     */
    public ImageCropper() {
    }

    public ImageCropper(Uri source) {
        cropIntent = new Intent().setData(source);
    }

    public ImageCropper setOutput(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public ImageCropper setFreeAspect(boolean freeAspect) {
        cropIntent.putExtra(EXTRA_FREE_ASPECT, freeAspect);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent.setClass(activity, ImageCropper.class), REQUEST_CROP);
    }

    public static void chooseImage(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    public static Uri getOutputUri(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode; raising IOException sends that
            // case down the same cancel path.
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            if (!getIntent().getBooleanExtra(EXTRA_FREE_ASPECT, false)) {
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // For a 400×300 image, size is 300 and the square starts at x=50, y=0.
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                        (bitmap.getHeight() - size) / 2, size, size);
            }
            // 输出地址是调用方给的本地文件
            OutputStream out = new FileOutputStream(output.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The result carries the output URI so that getOutputUri can read it back.
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            // Unreadable sources, non-images and write errors end as RESULT_CANCELED; finish below
            // still runs.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
