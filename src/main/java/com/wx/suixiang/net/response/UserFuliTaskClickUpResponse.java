/*
 * Carries one task run: ids, counters, the cookie flag and the urls the task uses. It is
 * Serializable with only String and int fields, and only listtime can be changed after parsing.
 */
package com.wx.suixiang.net.response;

import java.io.Serializable;

/**
 * Decrypted body of the welfare task click reply; handed on to the task screen. clearcookie 1
 * runs the task with cleared cookies.
 */
public class UserFuliTaskClickUpResponse implements Serializable {

    private String pid;
    private String listtime;
    /**
     * An int here, while the billing reply keeps successnum as text, so comparing the two needs
     * parsing.
     */
    private int successnum;
    private int clearcookie;
    private String openurl;
    private String jifeiurl;
    private String reporturl;
    private String advcompanyurl;

    public String getPid() {
        return pid;
    }

    public String getListtime() {
        return listtime;
    }

    public void setListtime(String listtime) {
        this.listtime = listtime;
    }

    public int getSuccessnum() {
        return successnum;
    }

    public int getClearcookie() {
        return clearcookie;
    }

    public String getOpenurl() {
        return openurl;
    }

    public String getJifeiurl() {
        return jifeiurl;
    }

    public String getReporturl() {
        return reporturl;
    }

    public String getAdvcompanyurl() {
        return advcompanyurl;
    }
}
