/*
 * Immutable request values: the user's openid, the url of the page shown and the article id, all
 * fixed at construction.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the share info request of an outside article; url is the page shown.
 */
public class OtherArtShareInfoRequest {

    private final String openid;
    private final String url;
    private final String artID;

    public OtherArtShareInfoRequest(String openid, String url, String artID) {
        this.openid = openid;
        this.url = url;
        this.artID = artID;
    }
}
