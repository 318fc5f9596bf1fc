/*
 * Catches WebView download requests and, after a one second delay on a Handler, runs a
 * DoWebDownloadTask with the MIME type and url. The user agent, content disposition and length are
 * not used.
 */
package com.wx.suixiang.activity.web;

import android.os.Handler;
import android.webkit.DownloadListener;

final class DoWebDownloadListener implements DownloadListener {
    final DoWebViewActivity activity;

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            // Handler() binds to the calling thread's Looper; any exception here is only printed,
            // and the request is then dropped.
            new Handler().postDelayed(new DoWebDownloadTask(this, mimeType, url), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DoWebDownloadListener(DoWebViewActivity activity) {
        this.activity = activity;
    }
}
