/*
 * Immutable request values; unlike most requests here, the constructor takes type before openid.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the open red packet request; type is "xrhb" or "fxwz".
 */
public class GuideOpenRedPackageRequest {

    private final String type;
    private final String openid;

    public GuideOpenRedPackageRequest(String type, String openid) {
        this.type = type;
        this.openid = openid;
    }
}
