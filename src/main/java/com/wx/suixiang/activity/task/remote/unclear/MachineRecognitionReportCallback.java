/*
 * Logs the outcome of a machine-recognition report request: the reply on success, the exception
 * message on error, and a completion line; cancellation is silent.
 */
package com.wx.suixiang.activity.task.remote.unclear;

public final class MachineRecognitionReportCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final UnClearUnionFuliTaskActivity activity;
    final String advUrl;

    MachineRecognitionReportCallback(UnClearUnionFuliTaskActivity activity, String advUrl) {
        this.activity = activity;
        this.advUrl = advUrl;
    }

    @Override
    public void onFinished() {
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "机器识别上报完成");
    }

    /**
     * onSuccess forwards here, and only a log is written, so the reply changes no task state.
     */
    public void onReportSuccess(String result) {
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "机器识别上报成功::" + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // When ex is null the text "null" is logged in place of a message.
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "机器识别上报失败::" + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
    }

    @Override
    public void onSuccess(String result) {
        // Any non-String result fails the cast to String.
        onReportSuccess(result);
    }
}
