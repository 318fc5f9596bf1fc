/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the incoming intent to
 * MyApplication.mWXApi.handleIntent, which calls back onResp. A successful SendAuth response sends
 * its code to loginByWX. A good reply is posted on the default EventBus as LoginDatasHolder, while
 * a bad reply or a request failure shows a toast. Any other response finishes the screen at once,
 * and a login request finishes it in onReqFailed or onReqComplete.
 */
package com.wx.suixiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.bean.LoginDatasHolder;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.response.LoginMBResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信授权回调页面: turns the auth code into a login and hands the user data to LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResp is reached only through handleIntent, so every intent the screen receives must
        // pass through it.
        MyApplication.mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest callback when the running activity
        // is reused.
        setIntent(intent);
        MyApplication.mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "微信授权回调::errCode = " + resp.errCode);
        // Only an auth response with ERR_OK carries a usable code. Cancel, denial or any other
        // response type just closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestWXLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * 微信code登录
     *
     * @param code 微信授权返回的code
     */
    private void requestWXLogin(String code) {
        // The code is wrapped in BaseRequest and sent as one JSON string, the same request shape
        // UploadInfoHelper uses.
        Map<String, String> pars = new HashMap<>();
        pars.put("code", code);
        String json = new Gson().toJson(new BaseRequest<>(pars));

        ApiHttpClient.getInstance().getApiService()
                .loginByWX(AppConfig.INSTANCE.getLoginWxOptType(), json)
                .compose(NetworkScheduler.compose())
                .subscribe(new ApiObserver<LoginMBResponse>() {
                    @Override
                    public void onReqSuccess(LoginMBResponse result) {
                        // Both ret "ok" and non-null datas are required; "ok" without datas counts
                        // as a failure and shows return_msg.
                        if ("ok".equals(result.getRet()) && result.getDatas() != null) {
                            // LoginActivity.onLoginWXReturn stores the user and moves on
                            EventBus.getDefault().post(new LoginDatasHolder(result.getDatas()));
                        } else {
                            ToastUtils.show("微信登陆失败msg:" + result.getReturn_msg());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtils.show("微信登陆失败:msg:" + errorMsg);
                        finish();
                    }

                    @Override
                    public void onReqComplete() {
                        finish();
                    }
                });
    }
}
