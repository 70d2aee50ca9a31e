/*
 * Deletes depth-first, children before parents, because File.delete fails on a directory that is
 * not empty. listFiles returns null for a plain file, which ends the recursion.
 */
package com.garvalor.aimeida.ui.mine.crop.util;

import java.io.File;

/**
 * 裁剪用的文件工具
 */
public class FileUtil {

    // 删除文件；是目录时连同其中的内容一起删除
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
