/*
 * Handles the reply to a share-data request that the mine fragment makes for one share channel,
 * given by type. An ok reply with a non-empty URL is passed with its data to the fragment's share
 * routine for that channel. An ok reply with an empty URL shows a retry toast, a non-ok reply
 * shows the server message, and request failures are ignored.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MineShareResponseCallback extends ApiObserver<MineSTResponse> {
    final MineFragment mineFragment;
    final String type;

    @Override
    public void onReqSuccess(MineSTResponse result) {
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            if (result.getDatas() != null) {
                MineSTResponse.DatasBean datas = result.getDatas();
                // A null URL becomes the text "null" here, so only an empty string counts as
                // missing.
                String shareUrl = "" + datas.getUrl();
                if (Intrinsics.areEqual(shareUrl, "")) {
                    String message;
                    // The three social channels get the generic retry message; every other type is
                    // told the QR code is still being generated.
                    if (!Intrinsics.areEqual(this.type, "weixin") && !Intrinsics.areEqual(this.type, "qq")
                            && !Intrinsics.areEqual(this.type, "weixintmline")) {
                        message = "正在生成收徒二维码，请稍后重新分享";
                    } else {
                        message = "获取分享参数失败，请重新分享";
                    }

                    ToastUtils.showToast(message);
                } else {
                    MineFragment.callShareContent(this.mineFragment, this.type, result.getDatas());
                }
            }
        } else {
            ToastUtils.showToast(String.valueOf(result.getReturn_msg()));
        }

    }

    @Override
    public void onReqFailed(String errMsg) {
    }

    @Override
    public void onReqComplete() {
    }

    MineShareResponseCallback(MineFragment mineFragment, String type) {
        this.mineFragment = mineFragment;
        this.type = type;
    }
}
