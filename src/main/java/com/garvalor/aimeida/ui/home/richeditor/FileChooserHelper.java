/*
 * Builds a GET_CONTENT Intent for picking an image and turns the returned Uri into a local file
 * path. getPath tries three kinds of URI in turn: file URIs, then document URIs from external
 * storage or the media provider, then plain content URIs. queryData reads the DATA column of the
 * first matching row.
 */
package com.garvalor.aimeida.ui.home.richeditor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 选择图片文件的 Intent, 以及把选择结果的 Uri 转为本地文件路径
 */
public class FileChooserHelper {

    public static Intent createFileIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * 找不到对应的文件时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path, so no lookup is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 文档 id 形如 "image:12" 或 "primary:DCIM/a.jpg"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The id "primary:DCIM/a.jpg" gives the external storage root plus "/DCIM/a.jpg"; a
            // non-primary volume matches neither branch and returns null.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1
                    && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // For "image:12" the part after the colon is the row id, so the external images table
            // is queried with _id = 12, whatever the prefix is.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content URIs are asked for their own DATA column directly.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, so an empty result gives null, and the cursor is closed
            // on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
