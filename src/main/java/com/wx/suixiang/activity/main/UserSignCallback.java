/*
 * Reports the outcome of the user sign request: an "ok" reply passes its data as text to
 * MainActivity.showJifeiView, while a null reply, another ret or a failed request shows a toast
 * instead.
 */
package com.wx.suixiang.activity.main;

import kotlin.jvm.internal.Intrinsics;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.UserSignSucResponse;
import com.wx.suixiang.utils.ToastUtils;

public final class UserSignCallback extends ApiObserver {
    final MainActivity activity;

    UserSignCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReqSuccess(Object result) {
        handleUserSign((UserSignSucResponse) result);
    }

    public void handleUserSign(UserSignSucResponse result) {
        if (result != null) {
            if (Intrinsics.areEqual(result.getRet(), "ok")) {
                // The concatenation turns any datas value into text, so a null becomes "null".
                String amount = result.getDatas() + "";
                MainActivity.showJifeiView(this.activity, amount);
                return;
            }
            ToastUtils.show("计费失败:" + result.getReturn_msg());
            return;
        }
        ToastUtils.show("计费失败:请联系客服");
    }

    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqFailed(String errMsg) {
        ToastUtils.show("计费失败:请联系客服:" + errMsg);
    }
}
