package com.wx.suixiang.activity.task.remote;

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

    JfResponseCallback(UnionWebListActivity unionWebListActivity) {
        this.activity = unionWebListActivity;
    }

    @Override
    public void onSuccess(String obj) {
        onJfSuccess((String) obj);
    }

    public void onJfSuccess(String str) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "计费成功::" + str);
        TaskCallResponse apiResponse2 = new Gson().fromJson(str, TaskCallResponse.class);
        if (apiResponse2 != null && Intrinsics.areEqual(apiResponse2.getRetCode(), "ok")) {
            String body = apiResponse2.getBody();
            if (body != null) {
                UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "计费揭秘body = " + body);
                UserFuliTaskJFResponse userFuliTaskJFResponse = new Gson().fromJson(body, UserFuliTaskJFResponse.class);
                if (userFuliTaskJFResponse != null) {
                    if (Intrinsics.areEqual(userFuliTaskJFResponse.getSuccessnum(), userFuliTaskJFResponse.getTurnindex())) {
                        UnionWebListActivity.getMCustomJifeiView(this.activity).setVisibility(8);
                        UnionWebListActivity.showFuLiToast(this.activity, "获得奖励:" + userFuliTaskJFResponse.getReward() + "金币");
                    } else {
                        UnionWebListActivity.getMCustomJifeiView(this.activity).setShowToastText("已完成" + userFuliTaskJFResponse.getTurnindex() + "/" + userFuliTaskJFResponse.getSuccessnum() + "篇，加油！");
                    }
                    if (UnionWebListActivity.getMUnionTaskDayResponse(this.activity) != null) {
                        EventBus eventBus = EventBus.getDefault();
                        String successnum = userFuliTaskJFResponse.getSuccessnum();
                        int parseInt = Integer.parseInt(successnum);
                        String turnindex = userFuliTaskJFResponse.getTurnindex();
                        eventBus.post(new ResultCountBean(parseInt, Integer.parseInt(turnindex)));
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable th, boolean z) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "计费失败::" + (th != null ? th.getMessage() : null));
        ToastUtils.showToast("计费失败::" + (th != null ? th.getMessage() : null));
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onFinished() {
    }
}
