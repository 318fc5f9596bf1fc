/*
 * Receives the text entered in the comment dialog, logs the comment level and content, and passes
 * both to CommentTwoActivity.sendComment.
 */
package com.wx.suixiang.activity.comment;

import com.wx.suixiang.widget.CommentDialog;

final class ReplySendListener implements CommentDialog.SendListener {
    final CommentTwoActivity activity;

    ReplySendListener(CommentTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void sendComment(int type, String content) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "添加" + type + " 级评论，内容为: " + content);
        CommentTwoActivity.sendComment(activity, type, content);
    }
}
