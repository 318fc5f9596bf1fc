/*
 * Event with a fixed type and an optional message.
 */
package com.wx.suixiang.bean;

/**
 * A reward to show; type names the screen that shows showMsg.
 */
public class RewardEvent {

    private final String type;
    /**
     * Stays null when the one-argument constructor is used, so readers of getShowMsg must allow
     * for null.
     */
    private String showMsg;

    public RewardEvent(String type) {
        this.type = type;
    }

    public RewardEvent(String type, String showMsg) {
        this.type = type;
        this.showMsg = showMsg;
    }

    public String getType() {
        return type;
    }

    public String getShowMsg() {
        return showMsg;
    }
}
