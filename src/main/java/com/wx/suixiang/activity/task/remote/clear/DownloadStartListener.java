/*
 * Receives download starts from the X5 WebView and passes only the url on to a DownloadRunnable
 * after 500 ms; user agent, disposition, mime type and length are not used. The Handler posts to
 * the looper of the calling thread.
 */
package com.wx.suixiang.activity.task.remote.clear;

import android.os.Handler;

import com.tencent.smtt.sdk.DownloadListener;

final class DownloadStartListener implements DownloadListener {

    final ClearUnionFuliTaskActivity activity;

    DownloadStartListener(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String downloadUrl, String userAgent,
                                      String contentDisposition, String mimetype, long contentLength) {
        // Hand the download over after a short delay
        new Handler().postDelayed(new DownloadRunnable(this, downloadUrl), 500L);
    }
}
