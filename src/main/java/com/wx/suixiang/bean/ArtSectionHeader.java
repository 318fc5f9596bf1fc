/*
 * Immutable row object holding the type of the list it heads, fixed at construction.
 */
package com.wx.suixiang.bean;

/**
 * Header row of the article and video lists, put between the newest rows and the older ones.
 */
public class ArtSectionHeader {

    private final String type;

    public ArtSectionHeader(String type) {
        this.type = type;
    }
}
