/*
 * Pairs an image's file path, which the album compares to track selection, with its decoded
 * bitmap, which the preview draws.
 */
package com.garvalor.aimeida.ui.plus.dynamic.util;

import android.graphics.Bitmap;

/**
 * 一张选中的图片：文件路径和缩略图
 */
public class ImageItem {
    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
