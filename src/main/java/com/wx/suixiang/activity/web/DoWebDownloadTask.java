package com.wx.suixiang.activity.web;

import android.content.Context;

import com.wx.suixiang.utils.FileDownloader;

final class DoWebDownloadTask implements Runnable {
    final DoWebDownloadListener listener;
    final String mimeType;
    final String url;

    /**
     * Runs on the Handler's thread one second after the download was requested.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Integer valueOf;
        // The name is unique per run: tg_download_ followed by the current time in milliseconds.
        String str = "tg_download_" + System.currentTimeMillis();
        String str2 = this.mimeType;
        boolean startsWith$default = kotlin.text.StringsKt.contains((CharSequence) str2, (CharSequence) "application", false);
        if (startsWith$default) {
            String str3 = this.url;
            if (str3 != null) {
                valueOf = Integer.valueOf(kotlin.text.StringsKt.lastIndexOf((CharSequence) str3, "/", str3.length() - 1, false));
            } else {
                valueOf = null;
            }
            if (this.url != null && valueOf != null) {
                // the .apk name is built but not passed on to the download
                String str4 = str + ".apk";
            }
        }
        // The download always starts, whatever the mime type, using the time-based name built
        // above.
        new FileDownloader((Context) this.listener.activity).download(this.url, str);
    }

    DoWebDownloadTask(DoWebDownloadListener doWebDownloadListener, String str, String str2) {
        this.listener = doWebDownloadListener;
        this.mimeType = str;
        this.url = str2;
    }
}
