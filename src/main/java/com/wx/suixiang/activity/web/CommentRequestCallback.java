package com.wx.suixiang.activity.web;

/**
 * Handles the result of one comment submission. The level and comment id are fixed per request, so
 * the response goes back to the matching list.
 */
public final class CommentRequestCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final String commentId;
    final int level;
    final WebDetailActivity activity;

    CommentRequestCallback(WebDetailActivity activity, int level, String commentId) {
        this.activity = activity;
        this.level = level;
        this.commentId = commentId;
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onSuccess(String result) {
        handleResult(result);
    }

    public void handleResult(String result) {
        WebDetailActivity.printLog(this.activity, this.activity, WebDetailActivity.getTag(this.activity), "添加 " + this.level + " 级评论 result = " + result);
        // Level 1 refreshes the comment list and level 2 refreshes the replies of the comment.
        // Any other level is only logged.
        switch (this.level) {
            case 1:
                WebDetailActivity.refreshComments(this.activity, result);
                return;
            case 2:
                WebDetailActivity.refreshReply(this.activity, result, this.commentId);
                return;
            default:
                return;
        }
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onError(Throwable ex, boolean isOnCallback) {
        // ex may be null, and the log then reads null instead of throwing.
        WebDetailActivity.printLog(this.activity, this.activity, WebDetailActivity.getTag(this.activity), new StringBuilder().append("添加 ").append(this.level).append(" 级评论失败 ex = ").append(ex != null ? ex.getMessage() : null).toString());
    }

    /**
     * Cancel and finish do nothing here; a failed submission is only logged.
     */
    @Override // org.xutils.common.Callback.CommonCallback
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onFinished() {
    }
}
