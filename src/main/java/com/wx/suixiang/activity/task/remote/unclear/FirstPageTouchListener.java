/*
 * On each touch-down on the web view, decides whether the showing page is the task's first page
 * and records that flag and the current url in the activity. PageWebViewClient makes the same
 * decision on page finish, but without the hasLeftFirstPage check.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.MotionEvent;
import android.view.View;

final class FirstPageTouchListener implements View.OnTouchListener {
    final UnClearUnionFuliTaskActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // Only ACTION_DOWN is examined; moves and ups pass through without any state change.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String url = UnClearUnionFuliTaskActivity.getWebView(this.activity).getUrl();
            UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "当前加载的url:: " + url);
            // The page counts as not first if any of these holds: there is no url yet, iframe
            // counting is on, the activity has left the first page, or the url lacks the
            // first-page url (compared case-sensitively, since ignoreCase is false).
            if (url == null || UnClearUnionFuliTaskActivity.isCountingIframe(this.activity) || UnClearUnionFuliTaskActivity.hasLeftFirstPage(this.activity) || !StringsKt.contains(url, UnClearUnionFuliTaskActivity.getFirstPageUrl(this.activity), false)) {
                UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "不是第一个页面");
                UnClearUnionFuliTaskActivity.setFirstPage(this.activity, false);
            } else {
                UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "是第一个页面");
                UnClearUnionFuliTaskActivity.setFirstPage(this.activity, true);
            }
            // Before any page has loaded there is no url, and the temp load url stays as it was.
            if (url != null) {
                UnClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, url);
            }
        }
        // Returning false leaves the event unconsumed, so the web view still scrolls and handles
        // clicks normally.
        return false;
    }

    FirstPageTouchListener(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }
}
