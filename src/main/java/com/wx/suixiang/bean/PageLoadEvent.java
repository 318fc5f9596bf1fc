/*
 * Immutable event whose single msg string is set at construction and read through getMsg.
 */
package com.wx.suixiang.bean;

/**
 * Tells the activity web page to run its page-load script when it is shown again.
 */
public class PageLoadEvent {

    private final String msg;

    public PageLoadEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
