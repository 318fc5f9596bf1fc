/*
 * Immutable request values, built once through one of two constructors.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the add comment requests. comment_id is the comment replied to, "" for a first-level
 * comment.
 */
public class AddCommentRequest {

    private final String openid;
    private final String art_id;
    private final String content;
    private final String comment_id;
    private final String req_id;

    public AddCommentRequest(String openid, String art_id, String content, String comment_id, String req_id) {
        this.openid = openid;
        this.art_id = art_id;
        this.content = content;
        this.comment_id = comment_id;
        this.req_id = req_id;
    }

    public AddCommentRequest(String openid, String art_id, String content, String comment_id) {
        // Delegates with an empty req_id, so req_id is "" rather than null when the four-argument
        // form is used.
        this(openid, art_id, content, comment_id, "");
    }
}
