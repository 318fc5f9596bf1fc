/*
 * Handles the reply to a comment posted from CommentTwoActivity and keeps the level the post was
 * made at. On success it logs the raw reply. Only when level is 2 does it pass the JSON to
 * CommentTwoActivity.prependNewComment; replies for other levels are only logged. Failures are
 * logged with the exception's message, or null when there is no exception, and cancel and finish
 * do nothing.
 */
package com.wx.suixiang.activity.comment;

public final class CommentTwoAddCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final CommentTwoActivity activity;
    final int level;

    /*package*/ CommentTwoAddCallback(CommentTwoActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onSuccess(String result) {
        onAddCommentResult(result);
    }

    public void onAddCommentResult(String result) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "添加 "
                + level
                + " 级评论 result = "
                + result);
        if (level == 2) {
            CommentTwoActivity.prependNewComment(activity, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "添加 "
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
