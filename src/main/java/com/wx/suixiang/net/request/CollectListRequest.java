/*
 * Immutable request values: the user's openid and the page number of the list wanted.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the collect (favourites) list request.
 */
public class CollectListRequest {

    private final String openid;
    private final int page;

    public CollectListRequest(String openid, int page) {
        this.openid = openid;
        this.page = page;
    }
}
