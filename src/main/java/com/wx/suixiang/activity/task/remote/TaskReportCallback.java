/*
 * Logs the outcome of the task-end report request. On success the server's reply is logged through
 * onReportSuccess, and on failure the exception message is logged. xUtils calls onFinished after
 * either outcome, which logs completion, and cancellation does nothing.
 */
package com.wx.suixiang.activity.task.remote;

import org.xutils.common.Callback;

public final class TaskReportCallback implements Callback.CommonCallback<String> {
    final UnionWebListActivity activity;
    final long reportTime;

    TaskReportCallback(UnionWebListActivity activity, long reportTime) {
        this.activity = activity;
        this.reportTime = reportTime;
    }

    @Override
    public void onSuccess(String result) {
        onReportSuccess(result);
    }

    @Override
    public void onFinished() {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "任务结束上报完成");
    }

    public void onReportSuccess(String result) {
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "任务结束上报成功::" + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A null exception is logged as the text null.
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "任务结束上报失败::" + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }
}
