/*
 * Immutable event that bundles the three parts of the tip so one post delivers them together;
 * nothing checks the values, so a null url or button text reaches the handler unchanged.
 */
package com.wx.suixiang.bean;

/**
 * New-user cash tip for the home page: msg is the tip text, url the page its button opens,
 * tipBtn the button text.
 */
public class NewUserTxEvent {

    private final String msg;
    private final String url;
    private final String tipBtn;

    public NewUserTxEvent(String msg, String url, String tipBtn) {
        this.msg = msg;
        this.url = url;
        this.tipBtn = tipBtn;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getTipBtn() {
        return tipBtn;
    }
}
