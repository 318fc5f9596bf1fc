/*
 * Mutable praise-request values filled through setters; all six are strings, comment_level
 * included, so the level goes out as the text "0" or "1" rather than a number.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the comment praise requests. comment_level is "0" for a first-level comment and "1"
 * for a reply.
 */
public class NewZanRequest {

    /**
     * Every field starts null; a setter that is not called leaves its value null.
     */
    private String openid;
    private String art_id;
    private String art_typid;
    private String req_id;
    /**
     * Identifies the comment being praised; comment_level tells which level it sits on.
     */
    private String comment_id;
    private String comment_level;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getArt_typid() {
        return art_typid;
    }

    public void setArt_typid(String art_typid) {
        this.art_typid = art_typid;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_level() {
        return comment_level;
    }

    public void setComment_level(String comment_level) {
        this.comment_level = comment_level;
    }
}
