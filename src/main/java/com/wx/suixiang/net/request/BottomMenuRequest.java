/*
 * Immutable request values; the caller builds both comma-separated strings, since nothing here
 * joins or checks them.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the bottom menu (start-up configuration) request. appmarkets lists the installed
 * stores, comma separated; mobileinfo is "brand,model".
 */
public class BottomMenuRequest {

    private final String openid;
    private final String appmarkets;
    private final String mobileinfo;

    public BottomMenuRequest(String openid, String appmarkets, String mobileinfo) {
        this.openid = openid;
        this.appmarkets = appmarkets;
        this.mobileinfo = mobileinfo;
    }
}
