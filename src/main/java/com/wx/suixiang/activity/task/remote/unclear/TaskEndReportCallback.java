/*
 * Logs the result of the task-end report request: the reply on success, the exception message on
 * error, and a completion line when finished; cancellation is silent.
 */
package com.wx.suixiang.activity.task.remote.unclear;

public final class TaskEndReportCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final UnClearUnionFuliTaskActivity activity;
    final long reportTime;

    TaskEndReportCallback(UnClearUnionFuliTaskActivity activity, long reportTime) {
        this.activity = activity;
        this.reportTime = reportTime;
    }

    @Override
    public void onFinished() {
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "任务结束上报完成");
    }

    /**
     * onSuccess forwards here, and only a log is written, so the server reply changes no task
     * state.
     */
    public void onTaskEndSuccess(String result) {
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "任务结束上报成功::" + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // When ex is null the text "null" is logged in place of a message.
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "任务结束上报失败::" + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
    }

    @Override
    public void onSuccess(String result) {
        // Any non-String result fails the cast to String.
        onTaskEndSuccess(result);
    }
}
