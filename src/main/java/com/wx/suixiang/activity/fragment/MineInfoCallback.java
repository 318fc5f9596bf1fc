/*
 * Receives the user-info request result for a MineFragment. Success casts the result to
 * MineInfoResponse and passes it to handleResult, failure is logged through the fragment, and
 * completion does nothing. handleResult stores the returned data on the fragment, then redraws
 * either the whole page or only its top section.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.MineInfoResponse;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MineInfoCallback extends ApiObserver {
    final MineFragment mineFragment;

    MineInfoCallback(MineFragment fragment) {
        super();
        mineFragment = fragment;
    }

    @Override
    public void onReqSuccess(Object result) {
        // The cast throws ClassCastException if anything other than a MineInfoResponse is
        // delivered.
        handleResult((MineInfoResponse) result);
    }

    @Override
    public void onReqFailed(String errMsg) {
        MineFragment.printLog(mineFragment, mineFragment, MineFragment.getTag(mineFragment), "onRequestUserInfoData::onReqFailed::[errMsg = " + errMsg + "]");
    }

    @Override
    public void onReqComplete() {
    }

    public void handleResult(MineInfoResponse result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Any ret other than "ok" shows return_msg as a toast; String.valueOf turns a null message
        // into the text "null". An "ok" result with null data changes nothing.
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            if (result.getDatas() != null) {
                // First load fills the whole page, later loads only refresh the top section
                if (MineFragment.getInfoData(mineFragment) == null) {
                    MineFragment.setInfoData(mineFragment, result.getDatas());
                    MineInfoResponse.DatasBean datas = result.getDatas();
                    // The data is read again after storing it; throwNpe only fires if this second
                    // read returns null.
                    if (datas == null) Intrinsics.throwNpe();
                    MineFragment.callUpdateAllInfo(mineFragment, datas);
                } else {
                    MineFragment.setInfoData(mineFragment, result.getDatas());
                    MineInfoResponse.DatasBean datas = result.getDatas();
                    if (datas == null) Intrinsics.throwNpe();
                    MineFragment.callUpdateTopInfo(mineFragment, datas);
                }
            }
        } else {
            ToastUtils.show(String.valueOf(result.getReturn_msg()));
        }
    }
}
