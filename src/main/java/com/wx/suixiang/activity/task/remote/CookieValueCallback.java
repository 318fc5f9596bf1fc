/*
 * Receives the Boolean result of an asynchronous cookie operation from the web SDK and passes it
 * to logCookieResult, which writes it to the activity's log; nothing else acts on the value.
 */
package com.wx.suixiang.activity.task.remote;

import com.tencent.smtt.sdk.ValueCallback;

final class CookieValueCallback implements ValueCallback<Boolean> {
    final UnionWebListActivity activity;

    CookieValueCallback(UnionWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Boolean removed) {
        logCookieResult(removed);
    }

    /**
     * A null result is logged as the text null, since string concatenation accepts it.
     */
    public final void logCookieResult(Boolean removed) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "cookTest::onReceiveValue ==> p0 = " + removed);
    }
}
