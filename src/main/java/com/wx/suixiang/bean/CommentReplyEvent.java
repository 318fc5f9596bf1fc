/*
 * Immutable event pairing the id of the comment being answered with its author's name; both are
 * set once in the constructor and only read afterwards.
 */
package com.wx.suixiang.bean;

/**
 * Asks the article page to open the reply dialog for the comment cid written by
 * commentUserName.
 */
public class CommentReplyEvent {

    private final String cid;
    private final String commentUserName;

    public CommentReplyEvent(String cid, String commentUserName) {
        this.cid = cid;
        this.commentUserName = commentUserName;
    }

    public String getCid() {
        return cid;
    }

    public String getCommentUserName() {
        return commentUserName;
    }
}
