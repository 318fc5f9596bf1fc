/*
 * Starts WeChat authorization from LoginActivity once the agreement box is checked. It stores the
 * app id and package name in WechatSp, builds a SendAuth request for the snsapi_userinfo scope,
 * and sends it through the application's WeChat API. The request is sent only when WeChat is
 * installed, and a toast is shown in either case.
 */
package com.wx.suixiang.activity.login;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.wx.suixiang.R;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.ToastUtils;

final class WechatLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = activity.findViewById(R.id.login_check_user_agreement);
        if (checkBox.isChecked()) {
            //保存唯一标识
            WechatSp.with(activity).putString("wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
            WechatSp.with(activity).putString("wechat_share_pkg_key", "com.wx.suixiang");

            SendAuth.Req wxReq = new SendAuth.Req();
            wxReq.scope = "snsapi_userinfo";
            wxReq.state = "carjob_wx_login";
            // Without WeChat installed nothing is sent. LoginActivity.onLoginWXReturn receives the
            // login data as a LoginDatasHolder event.
            if (ToastUtils.isAppInstalled(AppConfig.keys.wechatPackageName())) {
                //检测微信是否安装
                ToastUtils.show("正在启动微信");

                MyApplication.Companion.getMWXApi().sendReq(wxReq);
            } else {
                ToastUtils.show("没有找到微信");
            }
        } else {
            LoginActivity.showAgreementTip(activity);
        }
    }

    WechatLoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }
}
