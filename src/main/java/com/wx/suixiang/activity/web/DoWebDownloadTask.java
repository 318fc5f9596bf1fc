/*
 * Runnable posted by DoWebDownloadListener that downloads the url through FileDownloader, using
 * the listener's activity, under a timestamped file name.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.FileDownloader;

final class DoWebDownloadTask implements Runnable {
    final DoWebDownloadListener listener;
    final String mimeType;
    final String url;

    @Override // java.lang.Runnable
    public final void run() {
        Integer lastSlash;
        // The name is the prefix plus the current epoch milliseconds, so each run gets a distinct
        // name, such as tg_download_ followed by a 13-digit count.
        String fileName = "tg_download_" + System.currentTimeMillis();
        // The substring check is case-sensitive (ignoreCase false), so "application/zip" matches
        // and "Application/zip" does not.
        if (kotlin.text.StringsKt.contains(this.mimeType, "application", false)) {
            String url = this.url;
            if (url != null) {
                lastSlash = Integer.valueOf(kotlin.text.StringsKt.lastIndexOf(url, "/", url.length() - 1, false));
            } else {
                lastSlash = null;
            }
            if (this.url != null && lastSlash != null) {
                // the .apk name is built but not passed on to the download
                String apkName = fileName + ".apk";
            }
        }
        // Every path reaches this call with fileName as computed at the top, whichever branch ran
        // above.
        new FileDownloader(this.listener.activity).download(this.url, fileName);
    }

    DoWebDownloadTask(DoWebDownloadListener listener, String mimeType, String url) {
        this.listener = listener;
        this.mimeType = mimeType;
        this.url = url;
    }
}
