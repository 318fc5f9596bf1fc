/*
 * Immutable request values; shareType is stored as given, so nothing here rejects a value outside
 * the four listed.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the mine share request; shareType is "weixin", "weixintmline", "qq" or "qrcode".
 */
public class MineSTRequest {

    private final String openid;
    private final String shareType;

    public MineSTRequest(String openid, String shareType) {
        this.openid = openid;
        this.shareType = shareType;
    }
}
