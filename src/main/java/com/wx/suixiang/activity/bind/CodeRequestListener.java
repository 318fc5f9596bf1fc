/*
 * Sends the request for an SMS code when handler receives a query id. The openid, phone and query
 * id go into an ordered map, which is wrapped in BaseRequest, serialized with Gson and posted with
 * AppConfig's verify-code operation type. The reply only produces a toast: a sent notice when ret
 * is "ok", and otherwise the failure prefix followed by the server's return message or the
 * transport error text.
 */
package com.wx.suixiang.activity.bind;

import com.google.gson.Gson;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.response.BaseResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.CurrentUser;
import com.wx.suixiang.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Once the device query id is known, asks the server to send an SMS code to the phone number.
 */
final class CodeRequestListener implements cn.shuzilm.core.Listener {
    private final BindPhoneActivity activity;
    private final String phone;

    CodeRequestListener(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void handler(String queryId) {
        Map<String, String> pars = new LinkedHashMap<>();
        // The openid is read at call time, so it follows whoever is logged in when the query id
        // arrives.
        pars.put("openid", CurrentUser.INSTANCE.getOpenid());
        pars.put("phone", phone);
        pars.put("queryid", queryId);
        String json = new Gson().toJson(new BaseRequest<>(pars));

        ApiHttpClient.getInstance().getApiService()
                .getVerifyCodeData(AppConfig.INSTANCE.getVerifyCodeOptType(), json)
                .compose(NetworkScheduler.<BaseResponse>compose())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onReqSuccess(BaseResponse result) {
                        // Calling equals on the literal treats a null ret as a failure rather than
                        // throwing.
                        if ("ok".equals(result.getRet())) {
                            ToastUtils.showToast("验证码已发送");
                        } else {
                            ToastUtils.showToast("发送验证码失败:" + result.getReturn_msg());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtils.showToast("发送验证码失败:" + errorMsg);
                    }

                    @Override
                    public void onReqComplete() {
                    }
                });
    }
}
