/*
 * Immutable pair of the user's openid and the article id, both fixed at construction.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the article / video detail request.
 */
public class ArtVideoDetailInfoRequest {

    private final String openid;
    private final String art_id;

    public ArtVideoDetailInfoRequest(String openid, String art_id) {
        this.openid = openid;
        this.art_id = art_id;
    }
}
