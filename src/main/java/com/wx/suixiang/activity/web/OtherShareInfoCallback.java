/*
 * Observer for the share-info request of OtherWebDetailActivity. If ret is "ok" and the response
 * has data, it opens the activity's share dialog with that data. Each other case ends in a toast:
 * "ok" without data shows a fixed error text, any other ret shows the server's return_msg, and a
 * failed request shows the error message.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.OtherArtShareInfoResponse;
import com.wx.suixiang.utils.ToastUtils;

public final class OtherShareInfoCallback extends ApiObserver {
    final OtherWebDetailActivity activity;

    OtherShareInfoCallback(OtherWebDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqSuccess(Object result) {
        handleShareInfo((OtherArtShareInfoResponse) result);
    }

    public void handleShareInfo(OtherArtShareInfoResponse result) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(result.getRet(), "ok")) {
            if (result.getDatas() != null) {
                OtherWebDetailActivity.showShareDialog(this.activity, result.getDatas());
                return;
            }
            ToastUtils.show("获取分享数据异常!");
            return;
        }
        // String.valueOf turns a null return_msg into the text "null" instead of failing.
        ToastUtils.show(String.valueOf(result.getReturn_msg()));
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqFailed(String errorMsg) {
        ToastUtils.show("获取分享数据异常! msg: " + errorMsg);
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqComplete() {
    }
}
