/*
 * Immutable event carrying one type string, fixed at construction and read through getType.
 */
package com.wx.suixiang.bean;

/**
 * Asks the article page to show its share guide.
 */
public class ArticleGuideEvent {

    private final String type;

    public ArticleGuideEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
