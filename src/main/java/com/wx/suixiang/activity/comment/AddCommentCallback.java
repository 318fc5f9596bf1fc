/*
 * Handles the server reply to a comment posted from CommentActivity and keeps the comment level it
 * was created with. On success it logs the raw reply. Only for level 1 does it pass the JSON to
 * CommentActivity.onCommentListLoaded, which parses it and puts the new comment at the top of the
 * list. Errors are only logged, and cancel and finish do nothing.
 */
package com.wx.suixiang.activity.comment;

public final class AddCommentCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final CommentActivity activity;
    final int level;

    /*package*/ AddCommentCallback(CommentActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onSuccess(String result) {
        onAddCommentResult(result);
    }

    public void onAddCommentResult(String result) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "添加 "
                + level
                + " 级评论 result = "
                + result);
        if (level == 1) {
            CommentActivity.onCommentListLoaded(activity, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "添加 "
                + level
                + " 级评论失败 ex = "
                + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
