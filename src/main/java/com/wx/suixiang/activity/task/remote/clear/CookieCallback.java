package com.wx.suixiang.activity.task.remote.clear;

import com.tencent.smtt.sdk.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only logs the cookie result. It changes no task state.
 */
final class CookieCallback<T> implements ValueCallback {

    final ClearUnionFuliTaskActivity activity;

    CookieCallback(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object obj) {
        // The value must be a Boolean or null; any other type fails the cast.
        onCookieResult((Boolean) obj);
    }

    public final void onCookieResult(Boolean removed) {
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
            Intrinsics.stringPlus("cookTest::onReceiveValue ==> p0 = ", removed));
    }
}
