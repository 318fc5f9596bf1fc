/*
 * Turns a download request from the web view into opening its URL through the app's Navigator half
 * a second later, by posting an OpenUrlRunnable.
 */
package com.wx.suixiang.activity.task.remote;

import android.os.Handler;

import com.tencent.smtt.sdk.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final UnionWebListActivity activity;

    DownloadStartListener(UnionWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The Handler binds to the calling thread's Looper, and the other download details are
        // ignored.
        new Handler().postDelayed(new OpenUrlRunnable(this, url), 500);
    }
}
