/*
 * Request values with a fixed openid; platform stays null when the one-argument constructor is
 * used.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the user info, sign share, billing and exit app requests.
 */
public class MineInfoRequest {

    private final String openid;
    private String platform;

    public MineInfoRequest(String openid) {
        this.openid = openid;
    }

    public MineInfoRequest(String openid, String platform) {
        this.openid = openid;
        this.platform = platform;
    }
}
