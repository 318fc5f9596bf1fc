/*
 * Immutable request values; the constructor takes them in field order, all as strings, so swapped
 * arguments compile but send the wrong values.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the add / cancel collect requests.
 */
public class AddArtCollectRequest {

    private final String openid;
    private final String art_classify;
    private final String art_id;
    private final String art_typid;
    private final String req_id;

    public AddArtCollectRequest(String openid, String art_classify, String art_id, String art_typid, String req_id) {
        this.openid = openid;
        this.art_classify = art_classify;
        this.art_id = art_id;
        this.art_typid = art_typid;
        this.req_id = req_id;
    }
}
