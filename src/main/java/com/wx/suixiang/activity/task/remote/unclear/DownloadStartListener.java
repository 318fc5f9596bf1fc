/*
 * Reacts to a download starting in the web view by opening the same url half a second later.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import android.os.Handler;

import com.tencent.smtt.sdk.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final UnClearUnionFuliTaskActivity activity;

    @Override // com.tencent.smtt.sdk.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // new Handler() binds to the calling thread's looper, so this callback must arrive on a
        // looper thread.
        new Handler().postDelayed(new DownloadRunnable(this, url), 500L);
    }

    DownloadStartListener(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }
}
