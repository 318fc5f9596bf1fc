/*
 * ApiObserver that takes a request's result and discards it. On success it casts the result to
 * BaseResponse and does nothing with it, and failure and completion are ignored as well.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.BaseResponse;

public final class EmptyResponseCallback extends ApiObserver {
    EmptyResponseCallback() {
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqSuccess(Object result) {
        // The cast throws ClassCastException if the observed request yields anything other than a
        // BaseResponse.
        handleResponse((BaseResponse) result);
    }

    public void handleResponse(BaseResponse result) {
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqFailed(String errorMsg) {
    }

    @Override // com.wx.suixiang.net.client.ApiObserver
    public void onReqComplete() {
    }
}
