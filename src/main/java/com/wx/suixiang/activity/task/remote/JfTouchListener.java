/*
 * Counts a user's touches on the page toward the activity's billing task. On each ACTION_DOWN it
 * branches on the activity's task type. For type 1, if the task isn't done and the billing view is
 * visible, not finished, not billing and not on a search page, it adds to the activity's touch
 * count, capped at 3, and reports the count through onTouchTimesChanged. For other types it only
 * stores the web view's current URL as the real URL when that URL changed. The touch is never
 * consumed.
 */
package com.wx.suixiang.activity.task.remote;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class JfTouchListener implements View.OnTouchListener {
    final UnionWebListActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the first finger going down counts, so moves and releases of the same gesture go
        // straight to return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UnionWebListActivity.getMTaskType(activity) == 1) {
                // Each logged value is the same term that the conditions below test, so when all
                // five are true the touch will be counted.
                UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                        new StringBuilder()
                        .append("setOnTouchListener::\u662f\u5426\u5b8c\u6210\u4e86\u4efb\u52a1\uff1a[")
                        .append(!UnionWebListActivity.getMHasDoneJfTask(activity)).append("],")
                        .append("\u662f\u5426\u663e\u793aview\uff1a[")
                        .append(UnionWebListActivity.getMCustomJifeiView(activity).getVisibility() == View.VISIBLE).append("],")
                        .append("\u662f\u5426\u5b8c\u6210\u4e86\u5355\u6b21\u4efb\u52a1\uff1a[")
                        .append(!UnionWebListActivity.getMCustomJifeiView(activity).getJfFinishFlag()).append("],")
                        .append("\u662f\u5426\u6b63\u5728\u8ba1\u8d39\uff1a[")
                        .append(!UnionWebListActivity.getMCustomJifeiView(activity).isJfIng()).append("],")
                        .append("\u662f\u5426\u662f\u641c\u7d22\uff1a[")
                        .append(!UnionWebListActivity.getMCustomJifeiView(activity).isSearchPage()).append(']').toString());
                if (!UnionWebListActivity.getMHasDoneJfTask(activity)) {
                    // All four view checks must hold. The else branch logs only the finish and
                    // in-progress flags, even when visibility or the search-page check was what
                    // blocked counting.
                    if (UnionWebListActivity.getMCustomJifeiView(activity).getVisibility() == View.VISIBLE
                            && !UnionWebListActivity.getMCustomJifeiView(activity).getJfFinishFlag()
                            && !UnionWebListActivity.getMCustomJifeiView(activity).isJfIng()
                            && !UnionWebListActivity.getMCustomJifeiView(activity).isSearchPage()) {
                        UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                                "setOnTouchListener\u6ca1\u6709\u5728\u8ba1\u8d39\uff0c\u9700\u8981\u7d2f\u52a0::\u8ba1\u8d39\u72b6\u6001::"
                                + UnionWebListActivity.getMCustomJifeiView(activity).getJfFinishFlag());
                        // Count the touch, capped at 3
                        UnionWebListActivity.setMTouchTimes(activity, UnionWebListActivity.getMTouchTimes(activity) + 1);
                        // A touch at the cap still counts as a change: 3 + 1 = 4 is reset to 3,
                        // and onTouchTimesChanged is called again with 3.
                        if (UnionWebListActivity.getMTouchTimes(activity) > 3) {
                            UnionWebListActivity.setMTouchTimes(activity, 3);
                        }
                        UnionWebListActivity.onTouchTimesChanged(activity, UnionWebListActivity.getMTouchTimes(activity));
                    } else {
                        UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                                "setOnTouchListener\u6b63\u5728\u8ba1\u8d39\uff0c\u4e0d\u9700\u8981\u7d2f\u52a0::\u72b6\u6001::[\u662f\u5426\u5b8c\u6210:"
                                + UnionWebListActivity.getMCustomJifeiView(activity).getJfFinishFlag()
                                + "][\u662f\u5426\u6b63\u5728\u8ba1\u8d39" + UnionWebListActivity.getMCustomJifeiView(activity).isJfIng()
                                + "]");
                    }
                } else {
                    UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                            "\u5df2\u7ecf\u5b8c\u6210\u4e86\u8be5\u4efb\u52a1\uff0c\u4e0d\u9700\u8981..");
                }
            } else {
                // Intrinsics.areEqual is null-safe, so a null URL is compared and stored like any
                // other value.
                String url = UnionWebListActivity.getMWebView(activity).getUrl();
                if (!Intrinsics.areEqual(url, UnionWebListActivity.getMRealUrl(activity))) {
                    UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                            "\u4e0d\u662f\u76f8\u540c\u7684\u94fe\u63a5==\u53bb\u68c0\u6d4b");
                    UnionWebListActivity.setMRealUrl(activity, url);
                } else {
                    UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                            "\u76f8\u540c\u7684\u94fe\u63a5==\u4e0d\u7ba1");
                }
                UnionWebListActivity.print(activity, activity, UnionWebListActivity.getTAG(activity),
                        "\u4e0d\u662f\u5e7f\u544a\u8ba1\u8d39\uff0c\u4e0d\u9700\u8981..");
            }
        }
        // Returning false lets the web view still handle the touch itself.
        return false;
    }

    JfTouchListener(UnionWebListActivity activity) {
        this.activity = activity;
    }
}
