/*
 * Sends the device's brand, model, Android release and ANDROID_ID to the server. The fields go
 * into a map, which BaseRequest wraps and Gson turns into one JSON string. uploadDevInfoData sends
 * that string with the opt type from AppConfig, routed through NetworkScheduler.compose() and an
 * ApiObserver. The outcome is only logged, so callers get no result back.
 */
package com.wx.suixiang.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *         上传设备信息
 */
public final class UploadInfoHelper {

    private static final String TAG = "UploadInfoHelper";

    public static void upload(Context context) {
        // LinkedHashMap keeps insertion order, so the fields reach the JSON in the order they are
        // put.
        Map<String, String> pars = new LinkedHashMap<>();
        pars.put("brand", Build.BRAND);
        pars.put("model", Build.MODEL);
        pars.put("osVersion", Build.VERSION.RELEASE);
        pars.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        String jdata = new Gson().toJson(new BaseRequest<>(pars));
        ApiHttpClient.getInstance().getApiService()
                .uploadDevInfoData(AppConfig.INSTANCE.getUploadDevInfoOptType(), jdata)
                .compose(NetworkScheduler.compose())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onReqSuccess(BaseResponse result) {
                        // Success is logged with the server's ret value, whatever that value is.
                        Log.i(TAG, "上传设备信息 ret = " + result.getRet());
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        Log.i(TAG, "上传设备信息失败: " + errorMsg);
                    }

                    @Override
                    public void onReqComplete() {
                    }
                });
    }
}
