/*
 * Click handler for the user-agreement link. It opens the agreement screen for a result under
 * request code 1024, which LoginActivity.onActivityResult matches.
 */
package com.wx.suixiang.activity.login;

import android.view.View;

import com.wx.suixiang.utils.Navigator;

final class AgreementClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    @Override
    public final void onClick(View v) {
        Navigator.instance.openUserAgreementForResult(activity, 1024);
    }

    AgreementClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }
}
