package com.wx.suixiang.activity.web;

/**
 * Handles the result of one comment submission. The level and article id are fixed per request, so
 * the response goes back to the matching list.
 */
public final class CommentRequestCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final String $artId;
    final int $level;
    final WebDetailActivity activity;

    CommentRequestCallback(WebDetailActivity webDetailActivity, int i, String str) {
        this.activity = webDetailActivity;
        this.$level = i;
        this.$artId = str;
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onSuccess(String result) {
        handleResult((String) result);
    }

    public void handleResult(String result) {
        WebDetailActivity webDetailActivity = this.activity;
        WebDetailActivity webDetailActivity2 = this.activity;
        String tag = WebDetailActivity.getTag(this.activity);
        WebDetailActivity.printLog(webDetailActivity, webDetailActivity2, tag, "添加 " + this.$level + " 级评论 result = " + result);
        // Level 1 refreshes the comment list and level 2 refreshes the replies for the article.
        // Any other level is only logged.
        switch (this.$level) {
            case 1:
                WebDetailActivity.refreshComments(this.activity, result);
                return;
            case 2:
                WebDetailActivity.refreshReply(this.activity, result, this.$artId);
                return;
            default:
                return;
        }
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onError(Throwable ex, boolean isOnCallback) {
        WebDetailActivity webDetailActivity = this.activity;
        WebDetailActivity webDetailActivity2 = this.activity;
        String tag = WebDetailActivity.getTag(this.activity);
        StringBuilder append = new StringBuilder().append("添加 ").append(this.$level).append(" 级评论失败 ex = ");
        // ex may be null, and the log then reads null instead of throwing.
        String messageContent = ex != null ? ex.getMessage() : null;
        WebDetailActivity.printLog(webDetailActivity, webDetailActivity2, tag, append.append(messageContent).toString());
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
