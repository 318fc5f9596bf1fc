package com.wx.suixiang.activity.web;

import com.wx.suixiang.widget.CommentDialog;

/**
 * Sends a comment under the comment id fixed at construction (empty for a first-level comment).
 */
final class WebDetailCommentListener implements CommentDialog.SendListener {
    final String commentId;
    final WebDetailActivity activity;

    WebDetailCommentListener(WebDetailActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    /**
     * Logs the level and text, then submits the comment at that level through submitComment.
     */
    @Override // com.wx.suixiang.widget.CommentDialog.SendListener
    public final void sendComment(int level, String content) {
        WebDetailActivity.printLog(this.activity, this.activity, WebDetailActivity.getTag(this.activity), "添加" + level + " 级评论，内容为: " + content);
        WebDetailActivity.submitComment(this.activity, level, content, this.commentId);
    }
}
