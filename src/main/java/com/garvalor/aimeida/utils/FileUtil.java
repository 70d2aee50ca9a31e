/*
 * Creates and locates chat files in the app's internal cache directory, and writes byte arrays
 * into a public external-storage directory. getFile names each new file from the lower-case type
 * name plus the current time in milliseconds. getFilePath rebuilds a full path in that same cache
 * directory from a bare name. saveFile creates its target directory when needed and reports
 * success as a boolean.
 */
package com.garvalor.aimeida.utils;

import android.os.Environment;

import com.garvalor.aimeida.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天文件的存取
 */
public class FileUtil {

    public enum FileType {
        AUDIO,
    }

    /**
     * 在缓存目录下新建一个该类型的文件
     */
    public static File getFile(FileType type) throws IOException {
        File file = new File(MyApplication.getContext().getCacheDir(),
                type.name().toLowerCase() + "_" + System.currentTimeMillis());
        file.createNewFile();
        return file;
    }

    /**
     * 缓存目录下该文件名的完整路径
     */
    public static String getFilePath(String fileName) {
        return new File(MyApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }

    /**
     * 保存到外部存储的公共目录, 如 Environment.DIRECTORY_DOWNLOADS
     */
    public static boolean saveFile(byte[] data, String fileName, String dirType) {
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        // mkdirs is tried only when the directory is missing; if it cannot be created, saveFile
        // returns false before any write.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, fileName));
            fos.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including after a failed write.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
