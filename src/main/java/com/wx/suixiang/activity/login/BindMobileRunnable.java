/*
 * Deferred task that LoginActivity posts after WeChat login when the data asks for phone binding;
 * it opens the bind-mobile screen.
 */
package com.wx.suixiang.activity.login;

import com.wx.suixiang.utils.Navigator;

final class BindMobileRunnable implements Runnable {
    private final LoginActivity activity;

    @Override
    public final void run() {
        Navigator.instance.toBindMobile(activity);
    }

    BindMobileRunnable(LoginActivity loginActivity) {
        activity = loginActivity;
    }
}
