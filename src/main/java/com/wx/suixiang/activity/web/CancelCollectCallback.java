/*
 * Handles the xUtils reply to a cancel-collect request. The JSON is parsed into BaseResponse with
 * Gson, and on ret "ok" the activity's collected flag is cleared, the collect menu is refreshed
 * and a toast confirms. Errors and cancellation give no feedback.
 */
package com.wx.suixiang.activity.web;

import com.google.gson.Gson;
import com.wx.suixiang.net.response.BaseResponse;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CancelCollectCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final WebDetailActivity activity;

    @Override
    public void onSuccess(String result) {
        handleCancelCollectResponse(result);
    }

    @Override
    public void onError(Throwable throwable, boolean isCallback) {
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void handleCancelCollectResponse(String json) {
        // Gson returns null for an empty body, which the check below skips, and throws on
        // malformed JSON.
        BaseResponse bean = new Gson().fromJson(json, BaseResponse.class);
        if (bean != null && Intrinsics.areEqual(bean.getRet(), "ok")) {
            WebDetailActivity.setCollected(activity, false);
            // The menu is refreshed after the flag is cleared, so it reads false.
            WebDetailActivity.invokeUpdateCollectMenu(activity, WebDetailActivity.isCollectedState(activity));
            ToastUtils.show("取消收藏成功");
        }
    }

    CancelCollectCallback(WebDetailActivity activity) {
        this.activity = activity;
    }
}
