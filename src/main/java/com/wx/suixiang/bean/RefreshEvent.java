/*
 * Immutable event carrying one tag string; nothing here checks that the tag is one of the listed
 * names.
 */
package com.wx.suixiang.bean;

/**
 * Asks the page named by tag ("article", "video", "quest", "mine", "shoutu") to refresh.
 */
public class RefreshEvent {

    private final String tag;

    public RefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
