/*
 * Runs after a page finishes loading, posted with a delay by PageWebViewClient.onPageFinished, and
 * logs through the activity's print helper how long the cookie string stored for baidu.com is, or
 * null when none is stored.
 */
package com.wx.suixiang.activity.task.remote;

import com.tencent.smtt.sdk.CookieManager;

final class CookieLogRunnable implements Runnable {
    final PageWebViewClient client;

    @Override
    public final void run() {
        String cookie = CookieManager.getInstance().getCookie("baidu.com");
        UnionWebListActivity activity = this.client.activity;
        // Only the cookie's size is logged, never its value
        UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                "测试cookie = " + (cookie != null ? "<" + cookie.length() + " chars>" : null));
    }

    CookieLogRunnable(PageWebViewClient client) {
        this.client = client;
    }
}
