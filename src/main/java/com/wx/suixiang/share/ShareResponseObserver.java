/*
 * Handles the server's answer to ShareHelper's request. When ret is "ok", it decrypts datas with
 * the same TripleDesCipher key and parses a SharePkgResponse. Depending on whether a package name
 * or app ID came back, it saves that info and calls onShare or onShareNoPackage. Share fields
 * captured at request time are passed through unchanged. Failures are only logged, and completion
 * does nothing.
 */
package com.wx.suixiang.share;

import android.util.Log;

import com.google.gson.Gson;
import com.wx.suixiang.bean.RetDatasResponse;
import com.wx.suixiang.callback.ShareActionListener;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.SharePkgResponse;
import com.wx.suixiang.utils.ImageUrlUtils;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.TripleDesCipher;

public final class ShareResponseObserver extends ApiObserver<RetDatasResponse> {

    final ShareActionListener shareCallback;
    final String shareTarget;
    final String shareTitle;
    final String shareDesc;
    final String shareImageUrl;

    ShareResponseObserver(ShareActionListener shareCallback, String shareTarget, String shareTitle, String shareDesc, String shareImageUrl) {
        super();
        this.shareCallback = shareCallback;
        this.shareTarget = shareTarget;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImageUrl = shareImageUrl;
    }

    @Override
    public void onReqSuccess(RetDatasResponse response) {
        handleResponse(response);
    }

    public void handleResponse(RetDatasResponse response) {
        if (response != null) {
            // A null response, or any ret other than "ok", ends here with no callback and no
            // message.
            if ("ok".equals(response.getRet())) {
                String jsonRespObj = TripleDesCipher.create(TripleDesCipher.decKeyName).decode(String.valueOf(response.getDatas()));
                SharePkgResponse shareResp = new Gson().fromJson(jsonRespObj, SharePkgResponse.class);

                if (shareResp != null) {
                    String packageName = shareResp.getPackageName();
                    String wxAppID = shareResp.getWxAppID();
                    String shareType = shareResp.getShareType();
                    String shareContext = shareResp.getShareContext();

                    // Either value being non-empty is enough. For packageName "x" and wxAppID
                    // null, the first clause passes and the pair saved is ("x", "null"), because
                    // String.valueOf turns null into "null".
                    if ((packageName != null && !"".equals(packageName)) ||
                            (wxAppID != null && !"".equals(wxAppID))) {
                        ImageUrlUtils.saveSharePkgInfo(packageName == null ? "" : packageName, String.valueOf(wxAppID));
                        // String.valueOf also turns any null argument into the text "null" before
                        // it reaches the listener.
                        this.shareCallback.onShare(String.valueOf(shareType), String.valueOf(shareTarget), String.valueOf(shareTitle), String.valueOf(shareDesc), String.valueOf(shareImageUrl), String.valueOf(shareContext));
                    } else {
                        // Saving two empty values replaces any package info saved by an earlier
                        // share.
                        ImageUrlUtils.saveSharePkgInfo("", "");
                        this.shareCallback.onShareNoPackage(String.valueOf(shareType), String.valueOf(shareContext));
                    }

                } else {
                    // Gson returns null when the decrypted text is empty, and that case lands
                    // here.
                    ToastUtils.show("解析分享数据失败[001]");
                }
            }
        }
    }

    @Override
    public void onReqFailed(String errorMsg) {
        // The listener is not told about failures, so its caller gets no callback at all.
        Log.i(ShareHelper.INSTANCE.getTag(), "获取分享失败:" + errorMsg);
    }

    @Override
    public void onReqComplete() {

    }

}
