/*
 * Observer for an ad request made by HuDongWebActivity. A response whose ret is "ok" and whose
 * datas is non-null has its message passed to the activity's showAdMessage. Any other response,
 * and any failed request, shows nothing.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.HuDongAdResponse;

public final class HuDongAdCallback extends ApiObserver {
    final HuDongWebActivity activity;

    HuDongAdCallback(HuDongWebActivity activity) {
        this.activity = activity;
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqSuccess(Object result) {
        handleAdResponse((HuDongAdResponse) result);
    }

    public void handleAdResponse(HuDongAdResponse result) {
        // areEqual is null-safe, so a null ret just counts as not "ok".
        if (!kotlin.jvm.internal.Intrinsics.areEqual(result.getRet(), "ok") || result.getDatas() == null) {
            return;
        }
        HuDongAdResponse.DatasBean data = result.getDatas();
        // Prefixing "" turns a null message into the text "null" instead of throwing.
        HuDongWebActivity.showAdMessage(this.activity, "" + data.getMsg());
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqFailed(String errorMsg) {
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqComplete() {
    }
}
