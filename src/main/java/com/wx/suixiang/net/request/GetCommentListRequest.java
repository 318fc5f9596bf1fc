/*
 * Mutable request values filled one by one through setters; every value, page and page size
 * included, is a string, so numbers must be turned into text first.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the comment list requests. top_id is "-1" for the first-level comments of an article,
 * else the pid of the comment whose replies are listed.
 */
public class GetCommentListRequest {

    /**
     * All fields start null, so any setter that is not called leaves its value null.
     */
    private String openid;
    private String art_id;
    private String page;
    private String pagesize;
    private String top_id;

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }
}
