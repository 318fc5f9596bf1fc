/*
 * Applies an article or video detail response to WebDetailActivity. onReqSuccess casts the result
 * and passes it to handleDetailResponse, which sets the collected flag, refreshes the collect menu
 * and shows the comment count. The complete and failed callbacks do nothing.
 */
package com.wx.suixiang.activity.web;

import android.view.View;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.ArtVideoDetailInfoResponse;
import com.wx.suixiang.net.response.ArtVideoDetailInfoResponse.DatasBean;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ArtDetailResponseCallback extends ApiObserver {
    final WebDetailActivity activity;

    @Override
    public void onReqSuccess(Object result) {
        // The cast throws ClassCastException if the result is not an ArtVideoDetailInfoResponse.
        handleDetailResponse((ArtVideoDetailInfoResponse) result);
    }

    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqFailed(String errorMsg) {
    }

    public void handleDetailResponse(ArtVideoDetailInfoResponse bean) {
        Intrinsics.checkParameterIsNotNull(bean, "result");
        if (Intrinsics.areEqual(bean.getRet(), "ok")) {
            if (bean.getDatas() != null) {
                DatasBean detailInfo = bean.getDatas();
                Intrinsics.checkExpressionValueIsNotNull(detailInfo, "result.datas");
                // The flag becomes true only when storeStt equals "1". Any other value, including
                // null, sets it false, since areEqual accepts null.
                WebDetailActivity.setCollected(activity, Intrinsics.areEqual(detailInfo.getStoreStt(), "1"));

                // This runs after setCollected so that the menu reads the state just stored.
                WebDetailActivity.invokeUpdateCollectMenu(activity, WebDetailActivity.isCollectedState(activity));
                DatasBean datas = bean.getDatas();
                Intrinsics.checkExpressionValueIsNotNull(datas, "result.datas");
                String commentCount = String.valueOf(datas.getCommentCount());
                WebDetailActivity.getCommentNumText(activity).setText(commentCount);
                // The count is compared as text, so a count of 0 gives "0" and hides the view.
                // Non-zero counts leave the visibility as it was.
                if (Intrinsics.areEqual(commentCount, "0")) {
                    WebDetailActivity.getCommentNumText(activity).setVisibility(View.GONE);
                }
            }
        } else {
            // A ret other than "ok" shows return_msg, and a null message shows as "null".
            ToastUtils.show(String.valueOf(bean.getReturn_msg()));
        }
    }

    ArtDetailResponseCallback(WebDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
