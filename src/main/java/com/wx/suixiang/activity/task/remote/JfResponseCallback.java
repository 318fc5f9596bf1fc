/*
 * Handles the server's reply to a billing request. The raw string is parsed with Gson into a
 * TaskCallResponse, and when its retCode is "ok" its body is parsed again into
 * UserFuliTaskJFResponse. Whether successnum equals turnindex decides if the activity's billing
 * view is hidden with a reward message or given a progress text. The two counts are then posted on
 * the EventBus. Failures are logged and toasted, while cancellation and completion do nothing.
 */
package com.wx.suixiang.activity.task.remote;

import android.view.View;

import com.google.gson.Gson;
import com.wx.suixiang.bean.TaskCallResponse;
import com.wx.suixiang.bean.ResultCountBean;
import com.wx.suixiang.net.response.UserFuliTaskJFResponse;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public final class JfResponseCallback implements Callback.CommonCallback<String> {
    final UnionWebListActivity activity;

    JfResponseCallback(UnionWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        onJfSuccess(result);
    }

    public void onJfSuccess(String result) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "计费成功::" + result);
        // Gson returns null for an empty string, which the null check below covers, but malformed
        // JSON throws instead.
        TaskCallResponse response = new Gson().fromJson(result, TaskCallResponse.class);
        if (response != null && Intrinsics.areEqual(response.getRetCode(), "ok")) {
            String body = response.getBody();
            if (body != null) {
                UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "计费揭秘body = " + body);
                UserFuliTaskJFResponse userFuliTaskJFResponse = new Gson().fromJson(body, UserFuliTaskJFResponse.class);
                if (userFuliTaskJFResponse != null) {
                    // areEqual compares the two count strings by value and treats two nulls as
                    // equal. With successnum "3" and turnindex "3" the view is hidden and the
                    // reward is shown, while "3" and "1" set the progress text to 1/3.
                    if (Intrinsics.areEqual(userFuliTaskJFResponse.getSuccessnum(), userFuliTaskJFResponse.getTurnindex())) {
                        UnionWebListActivity.getMCustomJifeiView(this.activity).setVisibility(View.GONE);
                        UnionWebListActivity.showRewardMessage(this.activity, "获得奖励:" + userFuliTaskJFResponse.getReward() + "金币");
                    } else {
                        UnionWebListActivity.getMCustomJifeiView(this.activity).setShowToastText("已完成" + userFuliTaskJFResponse.getTurnindex() + "/" + userFuliTaskJFResponse.getSuccessnum() + "篇，加油！");
                    }
                    // The counts are broadcast only when the activity holds a day-task response,
                    // and parseInt throws NumberFormatException on a null or non-numeric count.
                    if (UnionWebListActivity.getMUnionTaskDayResponse(this.activity) != null) {
                        EventBus.getDefault().post(new ResultCountBean(Integer.parseInt(userFuliTaskJFResponse.getSuccessnum()), Integer.parseInt(userFuliTaskJFResponse.getTurnindex())));
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // When the exception is null, both the log and the toast show the text null.
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "计费失败::" + (ex != null ? ex.getMessage() : null));
        ToastUtils.showToast("计费失败::" + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onFinished() {
    }
}
