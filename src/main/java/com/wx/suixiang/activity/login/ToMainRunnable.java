/*
 * Runnable that sends the login activity it was built with on to the main screen through
 * Navigator.toMain.
 */
package com.wx.suixiang.activity.login;

import com.wx.suixiang.utils.Navigator;

final class ToMainRunnable implements Runnable {
    private final LoginActivity activity;

    @Override
    public final void run() {
        Navigator.instance.toMain(activity);
    }

    ToMainRunnable(LoginActivity loginActivity) {
        activity = loginActivity;
    }
}
