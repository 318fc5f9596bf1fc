package com.wx.suixiang.activity.task.remote;

import android.os.Handler;

import com.tencent.smtt.sdk.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final UnionWebListActivity activity;

    DownloadStartListener(UnionWebListActivity unionWebListActivity) {
        this.activity = unionWebListActivity;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        new Handler().postDelayed(new OpenUrlRunnable(this, str), 500);
    }
}
