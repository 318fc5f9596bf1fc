/*
 * Immutable event carrying only the article id, which the handler reads through getArtId.
 */
package com.wx.suixiang.bean;

/**
 * Asks the article page to open the comment list of article artId.
 */
public class AllCommentEvent {

    private final String artId;

    public AllCommentEvent(String artId) {
        this.artId = artId;
    }

    public String getArtId() {
        return artId;
    }
}
