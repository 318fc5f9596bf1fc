package com.wx.suixiang.activity.task.remote;

import com.tencent.smtt.sdk.ValueCallback;

final class CookieValueCallback<T> implements ValueCallback<Boolean> {
    final UnionWebListActivity activity;

    CookieValueCallback(UnionWebListActivity unionWebListActivity) {
        this.activity = unionWebListActivity;
    }

    @Override
    public void onReceiveValue(Boolean bool) {
        logCookieResult(bool);
    }

    public final void logCookieResult(Boolean bool) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "cookTest::onReceiveValue ==> p0 = " + bool);
    }
}
