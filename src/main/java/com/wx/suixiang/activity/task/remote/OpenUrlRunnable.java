/*
 * Carries a URL from DownloadStartListener to Navigator.openUrl, using the listener's activity as
 * context, and runs when the listener's delayed Handler post fires.
 */
package com.wx.suixiang.activity.task.remote;

import com.wx.suixiang.utils.Navigator;

final class OpenUrlRunnable implements Runnable {
    final DownloadStartListener listener;
    final String url;

    @Override
    public final void run() {
        Navigator.INSTANCE.openUrl(this.listener.activity, this.url);
    }

    OpenUrlRunnable(DownloadStartListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }
}
