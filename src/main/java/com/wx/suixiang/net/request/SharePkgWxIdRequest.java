/*
 * Immutable request holding the one shareId, fixed at construction.
 */
package com.wx.suixiang.net.request;

/**
 * input of the share package / WeChat app id request (sent as is, not inside BaseRequest).
 */
public class SharePkgWxIdRequest {

    private final String shareId;

    public SharePkgWxIdRequest(String shareId) {
        this.shareId = shareId;
    }
}
