package com.wx.suixiang.activity.web;

import com.wx.suixiang.widget.CommentDialog;

/**
 * Sends a comment for the article id fixed at construction.
 */
final class WebDetailCommentListener implements CommentDialog.SendListener {
    final String $artId;
    final WebDetailActivity activity;

    WebDetailCommentListener(WebDetailActivity webDetailActivity, String str) {
        this.activity = webDetailActivity;
        this.$artId = str;
    }

    /**
     * Logs the level and text, then submits the comment at that level through submitComment.
     */
    @Override // com.wx.suixiang.widget.CommentDialog.SendListener
    public final void sendComment(int i, String str) {
        WebDetailActivity.printLog(this.activity, this.activity, WebDetailActivity.getTag(this.activity), "添加" + i + " 级评论，内容为: " + str);
        WebDetailActivity.submitComment(this.activity, i, str, this.$artId);
    }
}
