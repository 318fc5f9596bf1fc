/*
 * Handles the reply to a task-click report posted by UserDoTaskActivity.reportTaskClick. The reply
 * is an EncryptedResponse envelope. When its retCode is ok, the inner body is decrypted with the
 * user token through TripleDesCipher and parsed as UserFuliTaskClickUpResponse. That response then
 * decides whether to show a toast, open the task with cleared cookies, or open it normally through
 * Navigator. The list time and the task bean captured at construction stamp the response and
 * supply the turn index it is compared against.
 */
package com.wx.suixiang.activity.task;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.wx.suixiang.bean.EncryptedResponse;
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse;
import com.wx.suixiang.net.response.UserFuliTaskListResponse.TaskListBean;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.TripleDesCipher;

import org.xutils.common.Callback;

public final class TaskClickCallback implements Callback.CommonCallback<String> {
    final UserDoTaskActivity activity;
    final String listTime;
    final TaskListBean taskBean;

    @Override
    public void onSuccess(String data) {
        this.handleClickUpResponse(data);
    }

    public void handleClickUpResponse(String body) {
        UserDoTaskActivity.accessPrint(this.activity, this.activity, UserDoTaskActivity.accessTag(this.activity),
                "获取上报数据成功::" + body);
        EncryptedResponse apiResponse = (new Gson()).fromJson(body, EncryptedResponse.class);
        if (apiResponse != null && Intrinsics.areEqual(apiResponse.getRetCode(), "ok")) {
            String encryptedBody = apiResponse.getBody();
            if (encryptedBody != null) {
                String decodedBody = TripleDesCipher.create(UserDoTaskActivity.accessToken(this.activity)).decode(encryptedBody);
                UserDoTaskActivity.accessPrint(this.activity, this.activity, UserDoTaskActivity.accessTag(this.activity),
                        "揭秘body:" + decodedBody);
                UserFuliTaskClickUpResponse clickUpResponse = (new Gson()).fromJson(decodedBody, UserFuliTaskClickUpResponse.class);
                if (clickUpResponse != null) {
                    // The response carries the list time that was sent with the click report, so
                    // Navigator receives it along with the task data.
                    clickUpResponse.setListtime(this.listTime);
                    // A success count equal to the task's turn index means the task is already
                    // done; for example, successnum 3 with turnindex 3 only shows the finished
                    // toast and opens nothing.
                    if (clickUpResponse.getSuccessnum() == this.taskBean.getTurnindex()) {
                        ToastUtils.showToast("您已经完成了此任务");
                    } else if (1 == clickUpResponse.getClearcookie()) {
                        Navigator.instance.openWithClearedCookie(this.activity, clickUpResponse);
                    } else {
                        Navigator.instance.openTask(this.activity, clickUpResponse);
                    }
                } else {
                    ToastUtils.showToast("获取任务数据失败.请刷新页面");
                }
            }
        } else {
            // For a non-ok retCode, the body is plain message text rather than cipher text, and it
            // is toasted unless it is null or empty.
            Intrinsics.checkExpressionValueIsNotNull(apiResponse, "json");
            String message = apiResponse.getBody();
            if (message != null && !Intrinsics.areEqual("", message)) {
                ToastUtils.showToast(String.valueOf(message));
            }
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures are both logged and toasted with the exception message, which reads as null
        // when no exception is given.
        UserDoTaskActivity.accessPrint(this.activity, this.activity, UserDoTaskActivity.accessTag(this.activity),
                new StringBuilder().append("获取上报数据失败::").append(ex != null ? ex.getMessage() : null).toString());
        ToastUtils.showToast(new StringBuilder().append("获取任务2数据失败::").append(ex != null ? ex.getMessage() : null).toString());
    }

    /**
     * Cancellation and completion need no handling here.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    TaskClickCallback(UserDoTaskActivity activity, String listTime, TaskListBean taskBean) {
        this.activity = activity;
        this.listTime = listTime;
        this.taskBean = taskBean;
    }
}
