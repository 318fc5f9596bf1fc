/*
 * Opens the stored download url through Navigator, using the activity held by the
 * DownloadStartListener that created this runnable. A null url fails the check first, so Navigator
 * is not called.
 */
package com.wx.suixiang.activity.task.remote.clear;

import com.wx.suixiang.utils.Navigator;

import kotlin.jvm.internal.Intrinsics;

final class DownloadRunnable implements Runnable {

    final DownloadStartListener listener;
    final String downloadUrl;

    DownloadRunnable(DownloadStartListener listener, String url) {
        this.listener = listener;
        this.downloadUrl = url;
    }

    @Override
    public final void run() {
        String url = this.downloadUrl;
        Intrinsics.checkExpressionValueIsNotNull(url, "url");
        Navigator.INSTANCE.openDownload(this.listener.activity, url);
    }
}
