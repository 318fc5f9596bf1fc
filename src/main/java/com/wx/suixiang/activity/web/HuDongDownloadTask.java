/*
 * Delayed task posted by HuDongDownloadListener that opens the download url with
 * Navigator.openUrl.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.Navigator;

final class HuDongDownloadTask implements Runnable {
    final HuDongDownloadListener listener;
    final String url;

    @Override // java.lang.Runnable
    public final void run() {
        // The activity is reached through the listener, so the task keeps it referenced until the
        // one second delay has passed.
        Navigator.INSTANCE.openUrl(this.listener.activity, this.url);
    }

    HuDongDownloadTask(HuDongDownloadListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }
}
