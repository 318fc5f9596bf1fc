/*
 * Immutable pair of values; the caller joins mobileinfo, since nothing here builds or checks it.
 */
package com.wx.suixiang.net.request;

/**
 * input of the share info request (sent as is, not inside BaseRequest); mobileinfo is
 * "brand,model".
 */
public class ShareInfoRequest {

    private final String openid;
    private final String mobileinfo;

    public ShareInfoRequest(String openid, String mobileinfo) {
        this.openid = openid;
        this.mobileinfo = mobileinfo;
    }
}
