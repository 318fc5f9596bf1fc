/*
 * Immutable event wrapping the DatasBean of a UserSignShareResponse; it keeps the reference it was
 * given, so the handler sees that same object.
 */
package com.wx.suixiang.bean;

import com.wx.suixiang.net.response.UserSignShareResponse;

/**
 * Carries the sign share data to MainActivity, which opens the sign share dialog with it.
 */
public class SignShareEvent {

    private final UserSignShareResponse.DatasBean data;

    public SignShareEvent(UserSignShareResponse.DatasBean data) {
        this.data = data;
    }

    public UserSignShareResponse.DatasBean getData() {
        return data;
    }
}
