/*
 * Validates the phone-login form. If it passes, the request starts through
 * PhoneLoginActivity.startPhoneLogin; otherwise an error toast is shown.
 */
package com.wx.suixiang.activity.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import com.wx.suixiang.R;
import com.wx.suixiang.utils.ToastUtils;

final class LoginSubmitClickListener implements View.OnClickListener {
    private final PhoneLoginActivity activity;

    @Override
    public final void onClick(View v) {
        TextInputEditText uNameView = activity.findViewById(R.id.mb_login_input_uname);
        String uName = uNameView.getText().toString();

        TextInputEditText pwdView = activity.findViewById(R.id.mb_login_input_pwd);
        String pwd = pwdView.getText().toString();

        // Only the length is checked, so any 11 characters count as a phone number. For example,
        // "13800138000" passes and a 10-character entry fails. The password only has to be
        // non-empty.
        if (uName.length() == 11 && !pwd.equals("")) {
            //进入登录方法
            PhoneLoginActivity.startPhoneLogin(activity, uName, pwd);
        } else {
            ToastUtils.show("用户名密码输入不正确");
        }
    }

    LoginSubmitClickListener(PhoneLoginActivity phoneLoginActivity) {
        activity = phoneLoginActivity;
    }
}
