/*
 * Example: successnum "3" becomes 3 through Integer.parseInt, while null or non-digit text throws
 * NumberFormatException. reward stays text.
 */
package com.wx.suixiang.net.response;

/**
 * body of the task billing reply; successnum and turnindex are numbers in text.
 */
public class UserFuliTaskJFResponse {

    private String successnum;
    private String turnindex;
    private String reward;

    public String getSuccessnum() {
        return successnum;
    }

    public String getTurnindex() {
        return turnindex;
    }

    public String getReward() {
        return reward;
    }
}
