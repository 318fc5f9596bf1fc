/*
 * Immutable request of five strings; the two flags are text rather than booleans, and the web and
 * system user agents are passed separately.
 */
package com.wx.suixiang.net.request;

/**
 * Welfare task list request; its JSON is encrypted into pars by the caller. islogin and isnet
 * are "1" or "0".
 */
public class UserFuliTaskListRequest {

    private final String openid;
    private final String islogin;
    private final String isnet;
    private final String webUA;
    private final String systemUA;

    public UserFuliTaskListRequest(String openid, String islogin, String isnet, String webUA, String systemUA) {
        this.openid = openid;
        this.islogin = islogin;
        this.isnet = isnet;
        this.webUA = webUA;
        this.systemUA = systemUA;
    }
}
