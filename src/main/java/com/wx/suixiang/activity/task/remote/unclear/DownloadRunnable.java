package com.wx.suixiang.activity.task.remote.unclear;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.wx.suixiang.utils.Navigator;

/**
 * Posted by DownloadStartListener so that the download is handled on the handler's thread, after
 * the delay.
 */
final class DownloadRunnable implements Runnable {
    final DownloadStartListener parent;
    final String url;

    @Override // java.lang.Runnable
    public final void run() {
        Navigator navigator = Navigator.INSTANCE;
        // The activity is reached through the listener that created this runnable.
        Activity activity = (Activity) this.parent.activity;
        String url = this.url;
        Intrinsics.checkExpressionValueIsNotNull(url, "url");
        navigator.openDownload(activity, url);
    }

    DownloadRunnable(DownloadStartListener downloadStartListener, String url) {
        this.parent = downloadStartListener;
        this.url = url;
    }
}
