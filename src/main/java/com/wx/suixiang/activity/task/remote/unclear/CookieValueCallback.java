/*
 * Receives a Boolean from the web SDK's ValueCallback and only logs it, with no effect on activity
 * state.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import com.tencent.smtt.sdk.ValueCallback;

final class CookieValueCallback implements ValueCallback<Boolean> {
    final UnClearUnionFuliTaskActivity activity;

    CookieValueCallback(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    public void onReceiveValue(Boolean value) {
        handleCookieResult(value);
    }

    public final void handleCookieResult(Boolean value) {
        // A null value is logged as the text "null" through string concatenation.
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "cookTest::onReceiveValue ==> p0 = " + value);
    }
}
