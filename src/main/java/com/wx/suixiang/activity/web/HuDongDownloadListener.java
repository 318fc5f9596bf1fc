/*
 * Turns each WebView download request into a HuDongDownloadTask that runs one second later on a
 * Handler. The task opens the url through Navigator instead of downloading the file in the app,
 * and only the url is used.
 */
package com.wx.suixiang.activity.web;

import android.os.Handler;
import android.webkit.DownloadListener;

final class HuDongDownloadListener implements DownloadListener {
    final HuDongWebActivity activity;

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            // Handler() uses the current thread's Looper; an exception is only printed, and the
            // request is then dropped.
            new Handler().postDelayed(new HuDongDownloadTask(this, url), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HuDongDownloadListener(HuDongWebActivity activity) {
        this.activity = activity;
    }
}
