/*
 * Logs each stage of the task-end report request sent through xUtils: success with the reply body,
 * and failure with the error message. Nothing in the activity is changed by the reply.
 */
package com.wx.suixiang.activity.task.remote.clear;

import kotlin.jvm.internal.Intrinsics;

public final class TaskEndReportCallback implements org.xutils.common.Callback.CommonCallback<String> {

    final ClearUnionFuliTaskActivity activity;
    final long reportTime;

    TaskEndReportCallback(ClearUnionFuliTaskActivity activity, long reportTime) {
        this.activity = activity;
        this.reportTime = reportTime;
    }

    @Override
    public void onSuccess(String result) {
        onTaskReportSuccess(result);
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelException) {
    }

    @Override
    public void onFinished() {
        // Logged separately from the success and error lines, so the log shows the request ended
        // whatever its outcome.
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), "任务结束上报完成");
    }

    public void onTaskReportSuccess(String responseBody) {
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("任务结束上报成功::", responseBody));
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        // A null error yields a message ending in the text null rather than an exception.
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("任务结束上报失败::", error == null ? null : error.getMessage()));
    }
}
