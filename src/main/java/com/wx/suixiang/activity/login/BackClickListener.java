/*
 * Click handler that closes PhoneLoginActivity through its overridden finish, which first removes
 * the screen from ActivityHelper.
 */
package com.wx.suixiang.activity.login;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final PhoneLoginActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    BackClickListener(PhoneLoginActivity phoneLoginActivity) {
        activity = phoneLoginActivity;
    }
}
