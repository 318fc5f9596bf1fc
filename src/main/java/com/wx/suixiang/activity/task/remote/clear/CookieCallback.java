/*
 * Receives the result of a cookie operation from the X5 ValueCallback and only logs it under the
 * activity's log tag; the value is cast to Boolean, so any other type throws ClassCastException.
 */
package com.wx.suixiang.activity.task.remote.clear;

import com.tencent.smtt.sdk.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

final class CookieCallback implements ValueCallback {

    final ClearUnionFuliTaskActivity activity;

    CookieCallback(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        onCookieResult((Boolean) value);
    }

    public final void onCookieResult(Boolean removed) {
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
            Intrinsics.stringPlus("cookTest::onReceiveValue ==> p0 = ", removed));
    }
}
