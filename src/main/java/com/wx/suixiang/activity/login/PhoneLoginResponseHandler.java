/*
 * Observer for the phone-login request. onReqSuccess casts the reply to LoginMBResponse and hands
 * it to handleLoginResult, while onReqFailed shows the error text. On success, the user's ids are
 * written to preferences, a LoginCloseEvent closes LoginActivity, and the app moves to the main
 * page. Any other outcome only shows a toast with the server message.
 */
package com.wx.suixiang.activity.login;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.bean.LoginCloseEvent;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.LoginMBResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.PrefsHelper;
import com.wx.suixiang.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public final class PhoneLoginResponseHandler extends ApiObserver {
    private final PhoneLoginActivity activity;

    @Override
    public void onReqComplete() {

    }

    public void handleLoginResult(LoginMBResponse result) {
        // The constant is compared first, so a null ret falls into the failure branch instead of
        // throwing.
        if ("ok".equals(result.getRet())) {
            if (result.getDatas() != null) {

                // As in LoginActivity, concatenating with an empty string stores a null field as
                // the text "null".
                String openId = result.getDatas().getOpenid() + "";
                String uCode = result.getDatas().getUsercode() + "";
                String shareId = result.getDatas().getUmengShareId() + "";

                //存本地数据
                PrefsHelper.put(MyApplication.Companion.getMappContext(),
                        AppConfig.keys.openIdKey(), openId);
                PrefsHelper.put(MyApplication.Companion.getMappContext(),
                        AppConfig.keys.userCodeKey(), uCode);
                PrefsHelper.put(MyApplication.Companion.getMappContext(),
                        AppConfig.keys.umengShareIdKey(), shareId);
                // A phone login always records 0, so no phone-binding step follows. The WeChat
                // path stores the server's value instead.
                PrefsHelper.put(MyApplication.Companion.getMappContext(),
                        AppConfig.keys.gotoBindMobileKey(), 0);

                //广播,通知登陆页面销毁
                EventBus.getDefault().post(new LoginCloseEvent());

                //跳转主页面
                Navigator.instance.toMain(activity);

            } else {
                ToastUtils.show("获取用户数据异常..msg:" + result.getReturn_msg());
            }
        } else {
            ToastUtils.show("登陆失败msg:" + result.getReturn_msg());
        }
    }

    @Override
    public void onReqSuccess(Object result) {
        // The cast throws if the observer receives any other type.
        handleLoginResult((LoginMBResponse) result);
    }

    @Override
    public void onReqFailed(String errorMessage) {
        ToastUtils.show("手机号登陆失败:msg:" + errorMessage);
    }

    PhoneLoginResponseHandler(PhoneLoginActivity phoneLoginActivity) {
        activity = phoneLoginActivity;
    }
}
