package com.wx.suixiang.activity.web;

import android.app.Activity;

import com.wx.suixiang.utils.Navigator;

final class HuDongDownloadTask implements Runnable {
    final HuDongDownloadListener listener;
    final String url;

    @Override // java.lang.Runnable
    public final void run() {
        Navigator navigator = Navigator.INSTANCE;
        Activity huDongWebActivity = (Activity) this.listener.activity;
        String str = this.url;
        navigator.openUrl(huDongWebActivity, str);
    }

    HuDongDownloadTask(HuDongDownloadListener huDongDownloadListener, String str) {
        this.listener = huDongDownloadListener;
        this.url = str;
    }
}
