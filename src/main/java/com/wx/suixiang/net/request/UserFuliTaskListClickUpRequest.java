/*
 * Immutable click report of six strings: the task pid, two time values, the user's openid, and the
 * web and system user agents.
 */
package com.wx.suixiang.net.request;

/**
 * Welfare task click report; its JSON is encrypted into pars by the caller.
 */
public class UserFuliTaskListClickUpRequest {

    private final String pid;
    private final String listtime;
    private final String time;
    private final String openid;
    private final String webUA;
    private final String systemUA;

    /**
     * listtime comes before time in the parameter list; both are strings, so a swap compiles.
     */
    public UserFuliTaskListClickUpRequest(String pid, String listtime, String time, String openid, String webUA, String systemUA) {
        this.pid = pid;
        this.listtime = listtime;
        this.time = time;
        this.openid = openid;
        this.webUA = webUA;
        this.systemUA = systemUA;
    }
}
