/*
 * Base of most replies here. Subclasses add their own datas on top of ret and return_msg.
 */
package com.wx.suixiang.net.response;

/**
 * Common reply envelope: ret is "ok" on success, return_msg tells why otherwise.
 */
public class BaseResponse {

    private String ret;
    private String return_msg;

    public String getRet() {
        return ret;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
