/*
 * Reply holder with getters only; check retCode first, because body holds a result on success and
 * a message otherwise.
 */
package com.wx.suixiang.bean;

/**
 * Reply of the task calls: retCode is "ok" on success; body holds the JSON of the result, or the
 * error text otherwise.
 */
public class TaskCallResponse {

    private String retCode;
    private String body;

    public String getRetCode() {
        return retCode;
    }

    public String getBody() {
        return body;
    }
}
