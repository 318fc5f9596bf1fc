/*
 * Implements Tencent's IUiListener with empty handlers, so completion, error and cancel results
 * are all ignored.
 */
package com.wx.suixiang.activity.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class EmptyUiListener implements IUiListener {
    EmptyUiListener() {
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
