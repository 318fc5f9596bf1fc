/*
 * Handles the server reply to a billing request from the task activity. The raw reply is logged
 * and parsed with Gson into a TaskCallResponse. Only when its retCode equals "ok" is its body
 * string parsed a second time into the task progress data. That progress either hides the
 * activity's jifei view and shows the reward, or sets a progress text on it. When the activity
 * holds a click-up response, the counts are also posted on the default EventBus; errors are logged
 * and shown as a toast.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.gson.Gson;
import com.wx.suixiang.bean.TaskCallResponse;
import com.wx.suixiang.bean.ResultCountBean;
import com.wx.suixiang.net.response.UserFuliTaskJFResponse;
import com.wx.suixiang.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public final class BillingResponseCallback implements org.xutils.common.Callback.CommonCallback<String> {
    /**
     * Activity whose log, jifei view and click-up state are reached only through its static
     * accessors.
     */
    final UnClearUnionFuliTaskActivity activity;

    BillingResponseCallback(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleBillingResponse(result);
    }

    /**
     * Nothing beyond the first log happens when the reply parses to null, retCode is not "ok", the
     * body is null or the inner parse gives null; malformed JSON makes Gson throw instead.
     */
    public void handleBillingResponse(String result) {
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "计费成功::" + result);
        TaskCallResponse response = new Gson().fromJson(result, TaskCallResponse.class);
        // Intrinsics.areEqual is null-safe, so a missing retCode counts as not ok rather than
        // throwing.
        if (response != null && Intrinsics.areEqual(response.getRetCode(), "ok")) {
            String body = response.getBody();
            if (body != null) {
                UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "计费揭秘body = " + body);
                // The body is itself a JSON string, so it needs this second decoding pass.
                UserFuliTaskJFResponse userFuliTaskJFResponse = new Gson().fromJson(body, UserFuliTaskJFResponse.class);
                if (userFuliTaskJFResponse != null) {
                    // When successnum and turnindex match, the view is hidden (GONE) and the
                    // reward is shown. Otherwise progress is shown, e.g. turnindex 2 and
                    // successnum 5 give "已完成2/5篇，加油！".
                    if (Intrinsics.areEqual(userFuliTaskJFResponse.getSuccessnum(), userFuliTaskJFResponse.getTurnindex())) {
                        UnClearUnionFuliTaskActivity.getJifeiView(this.activity).setVisibility(View.GONE);
                        UnClearUnionFuliTaskActivity.showRewardMessage(this.activity, "获得奖励:" + userFuliTaskJFResponse.getReward() + "金币");
                    } else {
                        UnClearUnionFuliTaskActivity.getJifeiView(this.activity).setShowToastText("已完成" + userFuliTaskJFResponse.getTurnindex() + '/' + userFuliTaskJFResponse.getSuccessnum() + "篇，加油！");
                    }
                    // Counts are broadcast only while the activity holds a click-up response. Both
                    // values must be integer strings, because parseInt throws
                    // NumberFormatException otherwise and a null fails the Kotlin check first.
                    if (UnClearUnionFuliTaskActivity.getClickUpResponse(this.activity) != null) {
                        EventBus eventBus = EventBus.getDefault();
                        String successnum = userFuliTaskJFResponse.getSuccessnum();
                        Intrinsics.checkExpressionValueIsNotNull(successnum, "mBodyData.successnum");
                        int successCount = Integer.parseInt(successnum);
                        String turnindex = userFuliTaskJFResponse.getTurnindex();
                        Intrinsics.checkExpressionValueIsNotNull(turnindex, "mBodyData.turnindex");
                        // ResultCountBean takes successnum first and turnindex second, e.g.
                        // successnum "5" and turnindex "2" post (5, 2).
                        eventBus.post(new ResultCountBean(successCount, Integer.parseInt(turnindex)));
                    }
                }
            }
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // When ex is null the text "null" is both logged and shown in the toast.
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "计费失败::" + (ex != null ? ex.getMessage() : null));
        ToastUtils.showToast("计费失败::" + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
    }
}
