/*
 * Holds the package name, WeChat app id, share type and share text after decryption. It has no ret
 * or return_msg, since it does not extend BaseResponse.
 */
package com.wx.suixiang.net.response;

/**
 * Decrypted datas of the share reply.
 */
public class SharePkgResponse {

    private String packageName;
    private String wxAppID;
    private String shareType;
    private String shareContext;

    public String getPackageName() {
        return packageName;
    }

    public String getWxAppID() {
        return wxAppID;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareContext() {
        return shareContext;
    }
}
