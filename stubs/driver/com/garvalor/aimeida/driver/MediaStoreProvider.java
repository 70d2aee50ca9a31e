package com.garvalor.aimeida.driver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone's media store (MediaStore's images), not Android's media provider: the
 * image rows of this run, kept in memory, each with its file in the device's Pictures folder.
 * insert makes the row and names the file that the app then writes to the row's uri; query lists
 * the rows that the uri and the selection ("column=?", joined by AND) name.
 */
public class MediaStoreProvider extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, new File(dir, id + "_" + (name == null ? "image.jpg" : name)).getPath());
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        rows.add(row);
        final File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        Uri item = ContentUris.withAppendedId(uri, id);
        // what the app writes to the row's uri goes into the row's file
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    /** The rows that uri (one row for an item uri, else all) and the selection's "column=?" terms name. */
    private List<ContentValues> matching(Uri uri, String selection, String[] args) {
        List<ContentValues> out = new ArrayList<>();
        String last = uri.getLastPathSegment();
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0] : selection.split("(?i)\\s+AND\\s+");
        rows:
        for (ContentValues row : rows) {
            if (last != null && last.matches("\\d+") && !last.equals(row.getAsString(MediaStore.MediaColumns._ID))) continue;
            for (int i = 0; i < terms.length; i++) {
                String column = terms[i].replaceAll("\\s*=\\s*\\?\\s*$", "").trim();
                if (!args[i].equals(row.getAsString(column))) continue rows;
            }
            out.add(row);
        }
        return out;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> found = matching(uri, selection, args);
        if (sortOrder != null && sortOrder.toUpperCase().contains("DESC")) Collections.reverse(found);
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = matching(uri, selection, args);
        for (ContentValues row : found) row.putAll(values);
        return found.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = matching(uri, selection, args);
        rows.removeAll(found);
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
