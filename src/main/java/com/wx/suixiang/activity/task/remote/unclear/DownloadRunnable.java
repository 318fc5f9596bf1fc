/*
 * Runs after the download listener's delay and hands the url to the Navigator's download opener,
 * using the parent listener's activity as context.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import kotlin.jvm.internal.Intrinsics;

import com.wx.suixiang.utils.Navigator;

final class DownloadRunnable implements Runnable {
    final DownloadStartListener parent;
    final String url;

    @Override // java.lang.Runnable
    public final void run() {
        String url = this.url;
        // A null url fails this Kotlin check with an exception before anything opens.
        Intrinsics.checkExpressionValueIsNotNull(url, "url");
        Navigator.INSTANCE.openDownload(this.parent.activity, url);
    }

    DownloadRunnable(DownloadStartListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }
}
