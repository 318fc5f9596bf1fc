/*
 * Builds and sends the phone-binding request when handler receives a query id, using the phone,
 * SMS code and password given to the constructor. The values go into a LinkedHashMap, which is
 * wrapped in BaseRequest, serialized with Gson and posted through the API service with AppConfig's
 * bind operation type. The server's ret field decides the result. Only "ok" resets the stored bind
 * flag, posts a LoginCloseEvent on EventBus, opens the main screen and finishes the activity. Any
 * other ret, or a transport failure, only shows a toast with the server message or the error text.
 */
package com.wx.suixiang.activity.bind;

import com.google.gson.Gson;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.bean.LoginCloseEvent;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.response.BaseResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.CurrentUser;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.PrefsHelper;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.TripleDesCipher;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Once the device query id is known, binds the phone number (with its SMS code and the new
 * password, 3DES-encrypted as the phone login sends it) to the logged-in user. On success the
 * user no longer needs binding and goes to the main screen.
 */
final class BindRequestListener implements cn.shuzilm.core.Listener {
    /**
     * Used only on success, as the context for navigation and as the screen to finish.
     */
    private final BindPhoneActivity activity;
    /**
     * Held as entered; it is encrypted only when handler builds the request.
     */
    private final String password;
    private final String phone;
    private final String code;

    BindRequestListener(BindPhoneActivity activity, String password, String phone, String code) {
        this.activity = activity;
        this.password = password;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void handler(String queryId) {
        // A LinkedHashMap keeps insertion order, so Gson writes the keys in the order they are put
        // here.
        Map<String, String> pars = new LinkedHashMap<>();
        // Read when the query id arrives, not when the listener is built.
        pars.put("openid", CurrentUser.INSTANCE.getOpenid());
        pars.put("phone", phone);
        pars.put("code", code);
        pars.put("pwd", TripleDesCipher.create(TripleDesCipher.decKeyName).encode(password));
        pars.put("queryid", queryId);
        String json = new Gson().toJson(new BaseRequest<>(pars));

        ApiHttpClient.getInstance().getApiService()
                .getBindPhoneData(AppConfig.INSTANCE.getBindPhoneOptType(), json)
                .compose(NetworkScheduler.<BaseResponse>compose())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onReqSuccess(BaseResponse result) {
                        // Calling equals on the literal makes a null ret count as a failure
                        // instead of throwing.
                        if ("ok".equals(result.getRet())) {
                            ToastUtils.showToast("绑定成功");
                            PrefsHelper.put(MyApplication.Companion.getMappContext(),
                                    AppConfig.keys.gotoBindMobileKey(), 0);
                            //广播,通知登陆页面销毁
                            EventBus.getDefault().post(new LoginCloseEvent());
                            // The main screen is started before finish, while the activity is
                            // still a valid context.
                            Navigator.instance.toMain(activity);
                            activity.finish();
                        } else {
                            ToastUtils.showToast("绑定失败:" + result.getReturn_msg());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtils.showToast("绑定失败:" + errorMsg);
                    }

                    @Override
                    public void onReqComplete() {
                    }
                });
    }
}
