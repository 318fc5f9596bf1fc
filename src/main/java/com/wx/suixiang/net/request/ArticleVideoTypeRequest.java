/*
 * Request values with a fixed openid and an optional type.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the article / video type request. type is "video" for the video types and left out
 * for the article types.
 */
public class ArticleVideoTypeRequest {

    private final String openid;
    /**
     * Not final, and null when the one-argument constructor is used.
     */
    private String type;

    public ArticleVideoTypeRequest(String openid) {
        this.openid = openid;
    }

    public ArticleVideoTypeRequest(String openid, String type) {
        this.openid = openid;
        this.type = type;
    }
}
