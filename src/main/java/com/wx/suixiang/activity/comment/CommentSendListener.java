/*
 * Forwards the text sent from CommentDialog to the CommentActivity it was built with. It logs the
 * level and content, then calls addComment through postComment, which posts the comment to the
 * server.
 */
package com.wx.suixiang.activity.comment;

import com.wx.suixiang.widget.CommentDialog;

/** 评论页面发送按钮点击 */
/* package */final class CommentSendListener implements CommentDialog.SendListener {

    @Override
    public final void sendComment(int level, String content) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "添加" + level + " 级评论，内容为: " + content);
        CommentActivity.postComment(activity, level, content);
    }

    final CommentActivity activity;

    CommentSendListener(CommentActivity activity) {
        this.activity = activity;
    }
}
