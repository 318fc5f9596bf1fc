package com.wx.suixiang.activity.task.remote;

import android.app.Activity;

import com.wx.suixiang.utils.Navigator;

final class OpenUrlRunnable implements Runnable {
    final DownloadStartListener listener;
    final String url;

    @Override
    public final void run() {
        Navigator navigator = Navigator.INSTANCE;
        Activity activity = (Activity) this.listener.activity;
        String str = this.url;
        navigator.openUrl(activity, str);
    }

    OpenUrlRunnable(DownloadStartListener downloadStartListener, String str) {
        this.listener = downloadStartListener;
        this.url = str;
    }
}
