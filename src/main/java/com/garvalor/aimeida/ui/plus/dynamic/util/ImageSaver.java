/*
 * Writes a bitmap as a JPEG at quality 90 into the public Pictures directory under fileName plus
 * ".jpg". Returns the path, or null on failure.
 */
package com.garvalor.aimeida.ui.plus.dynamic.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把拍到的图片存成 jpg 文件, 返回文件路径
 */
public class ImageSaver {

    public static String saveBitmap(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the directory is still missing after this, opening the stream below throws and the
        // method returns null.
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        // try-with-resources closes the stream on every path, including the early return.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
