/*
 * Click handler for LoginActivity's phone-login button. It opens the phone-login screen only when
 * the agreement box is checked, and otherwise shows the agreement toast.
 */
package com.wx.suixiang.activity.login;

import android.view.View;
import android.widget.CheckBox;

import com.wx.suixiang.R;
import com.wx.suixiang.utils.Navigator;

final class PhoneLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    @Override
    public final void onClick(View v) {
        // The box is read at click time, so a state set from the agreement screen's result
        // applies.
        CheckBox checkBox = activity.findViewById(R.id.login_check_user_agreement);
        if (checkBox.isChecked()) {
            //去手机号登录页面
            Navigator.instance.toPhoneLogin(activity);
        } else {
            LoginActivity.showAgreementTip(activity);
        }
    }

    PhoneLoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }
}
