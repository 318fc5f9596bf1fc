/*
 * Queues a url with the system DownloadManager, which downloads it outside the app and keeps its
 * notification visible after completion.
 */
package com.wx.suixiang.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 *         用系统下载器把url下载到下载目录
 */
public class FileDownloader {

    private final Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void download(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // fileName is appended directly to StoragePaths.DOWNLOAD_DIR with no separator added, so
        // "a.apk" lands at DOWNLOAD_DIR immediately followed by "a.apk".
        request.setDestinationUri(Uri.fromFile(new File(StoragePaths.DOWNLOAD_DIR + fileName)));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
