/*
 * Handles the reply to a billing request made through the xUtils HTTP client for
 * ClearUnionFuliTaskActivity. A success reply is parsed twice with Gson: first as a
 * TaskCallResponse whose retCode must be "ok", then its body string as a UserFuliTaskJFResponse.
 * When successnum equals turnindex, the jifei view is hidden and a reward message is shown;
 * otherwise a progress text is set on the view. Afterwards, if the activity holds a click-up
 * response, both counts are posted as a ResultCountBean on the default EventBus. Errors are logged
 * and toasted, and cancel and finish do nothing.
 */
package com.wx.suixiang.activity.task.remote.clear;

import android.view.View;

import com.google.gson.Gson;
import com.wx.suixiang.bean.TaskCallResponse;
import com.wx.suixiang.bean.ResultCountBean;
import com.wx.suixiang.net.response.UserFuliTaskJFResponse;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeCallback implements org.xutils.common.Callback.CommonCallback<String> {

    final ClearUnionFuliTaskActivity activity;

    ChargeCallback(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        onChargeSuccess(result);
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelException) {
    }

    @Override
    public void onFinished() {
    }

    public void onChargeSuccess(String responseBody) {
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("计费成功::", responseBody));
        TaskCallResponse response = new Gson().fromJson(responseBody, TaskCallResponse.class);
        // Any other retCode, or a null parse such as from an empty reply, ends handling quietly:
        // nothing is shown and no event is posted.
        if (response != null && Intrinsics.areEqual(response.getRetCode(), "ok")) {
            String body = response.getBody();
            if (body != null) {
                ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("计费揭秘body = ", body));
                UserFuliTaskJFResponse userFuliTaskJFResponse = new Gson().fromJson(body, UserFuliTaskJFResponse.class);
                if (userFuliTaskJFResponse != null) {
                    // The counts are compared as strings, so "5" and "5" take the reward branch,
                    // while "5" and "2" fall to the progress text.
                    if (Intrinsics.areEqual(userFuliTaskJFResponse.getSuccessnum(), userFuliTaskJFResponse.getTurnindex())) {
                        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setVisibility(View.GONE);
                        ClearUnionFuliTaskActivity.showRewardMessage(this.activity, Intrinsics.stringPlus("获得奖励:", userFuliTaskJFResponse.getReward()) + "金币");
                    } else {
                        // Turnindex comes first, then successnum; turnindex 2 and successnum 5
                        // give 已完成2/5篇，加油！, that is "completed 2/5, keep going".
                        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setShowToastText(
                            "已完成" + (userFuliTaskJFResponse.getTurnindex()) + '/' + (userFuliTaskJFResponse.getSuccessnum()) + "篇，加油！");
                    }
                    if (ClearUnionFuliTaskActivity.getClickUpResponse(this.activity) != null) {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        String successnum = userFuliTaskJFResponse.getSuccessnum();
                        Intrinsics.checkExpressionValueIsNotNull(successnum, "mBodyData.successnum");
                        // A missing count fails the null check above; a non-numeric one makes
                        // Integer.parseInt throw NumberFormatException before anything is posted.
                        int successCount = Integer.parseInt(successnum);
                        String turnindex = userFuliTaskJFResponse.getTurnindex();
                        Intrinsics.checkExpressionValueIsNotNull(turnindex, "mBodyData.turnindex");
                        eventBus.post(new ResultCountBean(successCount, Integer.parseInt(turnindex)));
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        // A null error still builds a message, ending in the text null.
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("计费失败::", error == null ? null : error.getMessage()));
        ToastUtils.show(Intrinsics.stringPlus("计费失败::", error == null ? null : error.getMessage()));
    }
}
