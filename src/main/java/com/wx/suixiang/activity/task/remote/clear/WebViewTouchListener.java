/*
 * On each finger-down on the web view, decides whether the shown page is the first page and stores
 * the current url as the temp load url. Moves and lifts are ignored. The touch is never consumed:
 * returning false lets the web view still scroll and handle clicks.
 */
package com.wx.suixiang.activity.task.remote.clear;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {

    final ClearUnionFuliTaskActivity activity;

    WebViewTouchListener(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A null event throws here, before any state changes.
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String url = ClearUnionFuliTaskActivity.getWebView(this.activity).getUrl();
            ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("当前加载的url:: ", url));
            // This is the same test as in onPageFinished, plus the first-page lock. A locked
            // activity counts as not on the first page even when the url contains the first page
            // url.
            if (url == null || ClearUnionFuliTaskActivity.isCountingIframe(this.activity) ||
                ClearUnionFuliTaskActivity.isFirstPageLocked(this.activity) || !StringsKt.contains(
                url, ClearUnionFuliTaskActivity.getFirstPageUrl(this.activity), false)) {
                ClearUnionFuliTaskActivity.log(this.activity, this.activity,
                    ClearUnionFuliTaskActivity.getLogTag(this.activity), "不是第一个页面");
                ClearUnionFuliTaskActivity.setFirstPage(this.activity, false);
            } else {
                ClearUnionFuliTaskActivity.log(this.activity, this.activity,
                    ClearUnionFuliTaskActivity.getLogTag(this.activity), "是第一个页面");
                ClearUnionFuliTaskActivity.setFirstPage(this.activity, true);
            }
            // Before any page has loaded there is no url, and the temp load url stays as it was.
            if (url != null) {
                ClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, url);
            }
        }
        return false;
    }
}
