/*
 * Logs each stage of the machine-recognition report request sent through xUtils: success with the
 * reply body, and failure with the error message. It changes no state of the activity.
 */
package com.wx.suixiang.activity.task.remote.clear;

import kotlin.jvm.internal.Intrinsics;

public final class MachineReportCallback implements org.xutils.common.Callback.CommonCallback<String> {

    final ClearUnionFuliTaskActivity activity;
    final String advUrl;

    MachineReportCallback(ClearUnionFuliTaskActivity activity, String advUrl) {
        this.activity = activity;
        this.advUrl = advUrl;
    }

    @Override
    public void onSuccess(String result) {
        onMachineReportSuccess(result);
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelException) {
    }

    @Override
    public void onFinished() {
        // Logged separately from the success and error lines, so the log shows the request ended
        // whatever its outcome.
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), "机器识别上报完成");
    }

    public void onMachineReportSuccess(String responseBody) {
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("机器识别上报成功::", responseBody));
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        // A null error yields a message ending in the text null rather than an exception.
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity), Intrinsics.stringPlus("机器识别上报失败::", error == null ? null : error.getMessage()));
    }
}
