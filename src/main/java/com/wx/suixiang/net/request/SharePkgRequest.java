/*
 * Immutable share values: the target, source and title, plus separate links for the QQ and WeChat
 * paths.
 */
package com.wx.suixiang.net.request;

/**
 * Share request; its JSON is encrypted into the pars data of the share call.
 */
public class SharePkgRequest {

    private final String shareTarget;
    private final String shareSrc;
    private final String shareTitle;
    private final String shareQQUrl;
    private final String shareWxUrl;

    /**
     * Five strings in a row; shareQQUrl comes before shareWxUrl, and swapping them still compiles.
     */
    public SharePkgRequest(String shareTarget, String shareSrc, String shareTitle, String shareQQUrl, String shareWxUrl) {
        this.shareTarget = shareTarget;
        this.shareSrc = shareSrc;
        this.shareTitle = shareTitle;
        this.shareQQUrl = shareQQUrl;
        this.shareWxUrl = shareWxUrl;
    }
}
