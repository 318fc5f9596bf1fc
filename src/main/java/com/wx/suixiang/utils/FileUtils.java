/*
 * Deletes a file or a whole directory tree, children first.
 */
package com.wx.suixiang.utils;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    //删除文件或目录(含子文件)
    public static void delete(Context context, String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion. A
        // directory must be emptied first because File.delete fails on a non-empty one.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
