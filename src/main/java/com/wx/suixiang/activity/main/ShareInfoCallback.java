/*
 * Saves the share id from the share-info reply to preferences. When the request completes, it
 * starts the share-package request through MainActivity.runSharePkgRequest, so the two requests
 * run one after the other. Failures are only logged.
 */
package com.wx.suixiang.activity.main;

import kotlin.jvm.internal.Intrinsics;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.ShareInfoResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

public final class ShareInfoCallback extends ApiObserver {
    final MainActivity activity;

    ShareInfoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReqSuccess(Object result) {
        handleShareInfo((ShareInfoResponse) result);
    }

    public void handleShareInfo(ShareInfoResponse result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        // A null result fails the parameter check before anything is saved; String.valueOf stores
        // a null id as "null".
        PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getUmengShareIdKey(), String.valueOf(result.getUmengShareId()));
    }

    @Override
    public void onReqComplete() {
        MainActivity.runSharePkgRequest(this.activity);
    }

    @Override
    public void onReqFailed(String errMsg) {
        MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestShareInfoData::onReqFailed::[errMsg = " + errMsg + ']');
    }
}
