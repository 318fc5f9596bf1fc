/*
 * Example: splitting shareappid "P,Q" on "," gives the encrypted package "P" and the encrypted app
 * id "Q".
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the share package / WeChat app id request (mobile/call.action): shareappid is the
 * encrypted package and the encrypted app id, joined by ",".
 */
public class SharePkgWxIdResponse {

    private String shareappid;

    public String getShareappid() {
        return shareappid;
    }
}
