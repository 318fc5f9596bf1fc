/*
 * Handles the response to a request for a page of second-level comments. onSuccess passes the body
 * to handleResponse, which parses it with Gson. When ret is "ok", it updates the activity's page
 * number from the next block and appends a non-empty page of comments. The SpringView refresh or
 * load indicator is stopped after each outcome this callback receives.
 */
package com.wx.suixiang.activity.comment;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;
import com.wx.suixiang.net.response.ArticleCommentTwoResponse;

public final class SecondLevelCommentCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final CommentTwoActivity activity;

    SecondLevelCommentCallback(CommentTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "获取2级评论失败 ex = " + (ex != null ? ex.getMessage() : null));
        ((SpringView) activity.findViewById(R.id.comment_two_springview)).onFinishFreshAndLoad();
    }

    /**
     * xUtils calls onFinished after success, error or cancellation, so this also ends the
     * indicator when the request was cancelled, where onCancelled does nothing.
     */
    @Override
    public void onFinished() {
        ((SpringView) activity.findViewById(R.id.comment_two_springview)).onFinishFreshAndLoad();
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void handleResponse(String result) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "获取2级评论 result = " + result);
        ArticleCommentTwoResponse response = new Gson().fromJson(result, ArticleCommentTwoResponse.class);
        if (response != null) {
            if (Intrinsics.areEqual(response.getRet(), "ok")) {
                if (response.getNext() != null) {
                    // The page number is replaced only when the response carries a next block.
                    // Otherwise the previous value stays. onLoadmore raises page before it asks,
                    // so the page before the server's next page is kept.
                    CommentTwoActivity.setPage(activity, response.getNext().getPage() - 1);
                }
                if (response.getDatas() != null) {
                    // A missing or empty list leaves the shown comments unchanged, for example
                    // when a request goes past the last page.
                    if (response.getDatas().size() > 0) {
                        CommentTwoActivity.appendCommentsTo(activity, response.getDatas());
                    }
                }
            }
        }
        ((SpringView) activity.findViewById(R.id.comment_two_springview)).onFinishFreshAndLoad();
    }
}
