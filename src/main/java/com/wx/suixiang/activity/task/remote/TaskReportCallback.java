package com.wx.suixiang.activity.task.remote;

import org.xutils.common.Callback;

public final class TaskReportCallback implements Callback.CommonCallback<String> {
    final UnionWebListActivity activity;
    final long taskId;

    TaskReportCallback(UnionWebListActivity unionWebListActivity, long j) {
        this.activity = unionWebListActivity;
        this.taskId = j;
    }

    @Override
    public void onSuccess(String obj) {
        onReportSuccess((String) obj);
    }

    @Override
    public void onFinished() {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "任务结束上报完成");
    }

    public void onReportSuccess(String str) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "任务结束上报成功::" + str);
    }

    @Override
    public void onError(Throwable th, boolean z) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "任务结束上报失败::" + (th != null ? th.getMessage() : null));
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }
}
