/*
 * Fixed directories under the external-storage root. The static block creates the file and
 * download directories the first time the class is used, and directories that already exist are
 * left as they are.
 */
package com.wx.suixiang.utils;

import android.os.Environment;

import java.io.File;

/**
 *         本地存储目录(都以"/"结尾)
 */
public final class StoragePaths {

    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/suixiang/";

    public static final String fileDir = rootPath + "file/";

    public static final String DOWNLOAD_DIR = rootPath + "download/";

    static {
        new File(fileDir).mkdirs();
        new File(DOWNLOAD_DIR).mkdirs();
    }
}
