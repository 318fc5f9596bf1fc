/*
 * Handles the reply to the task list request posted by UserDoTaskActivity.requestTaskList. The
 * reply is dropped without any message if the body is null, the retCode is not ok, or the
 * encrypted or decrypted body is null. Otherwise the body is decrypted with the user token and
 * parsed into UserFuliTaskListResponse. That response goes back to the activity, which redraws the
 * header and the list.
 */
package com.wx.suixiang.activity.task;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.wx.suixiang.bean.EncryptedResponse;
import com.wx.suixiang.net.response.UserFuliTaskListResponse;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.TripleDesCipher;

import org.xutils.common.Callback;

public final class TaskListCallback implements Callback.CommonCallback<String> {
    final UserDoTaskActivity activity;

    @Override
    public void onSuccess(String data) {
        this.handleTaskListResponse(data);
    }

    public void handleTaskListResponse(String body) {
        UserDoTaskActivity.accessPrint(this.activity, this.activity, UserDoTaskActivity.accessTag(this.activity),
                "请求福利任务列表成功:" + body);
        if (body != null) {
            EncryptedResponse responseBody = (new Gson()).fromJson(body, EncryptedResponse.class);
            // Unlike the click callback, a non-ok retCode shows nothing here, and the list
            // currently shown is left as it was.
            if (responseBody != null && Intrinsics.areEqual(responseBody.getRetCode(), "ok")) {
                String encryptedBody = responseBody.getBody();
                if (encryptedBody != null) {
                    String decodedBody = TripleDesCipher.create(UserDoTaskActivity.accessToken(this.activity)).decode(encryptedBody);
                    if (decodedBody != null) {
                        UserDoTaskActivity.accessPrint(this.activity, this.activity, UserDoTaskActivity.accessTag(this.activity),
                                "揭秘body:" + decodedBody);
                        UserFuliTaskListResponse data = (new Gson()).fromJson(decodedBody, UserFuliTaskListResponse.class);
                        // Throws when Gson yields no object, so showTaskList only ever receives a
                        // parsed response.
                        Intrinsics.checkExpressionValueIsNotNull(data, "mBodyData");
                        UserDoTaskActivity.accessShowTaskList(this.activity, data);
                    }
                }
            }
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Network errors are logged and toasted, and the list currently shown is left as it was.
        UserDoTaskActivity.accessPrint(this.activity, this.activity, UserDoTaskActivity.accessTag(this.activity),
                new StringBuilder().append("请求福利任务列表失败:").append(ex != null ? ex.getMessage() : null).toString());
        ToastUtils.showToast(new StringBuilder().append("请求福利任务列表失败:").append(ex != null ? ex.getMessage() : null).toString());
    }

    /**
     * No work is needed on cancel or finish.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    TaskListCallback(UserDoTaskActivity activity) {
        this.activity = activity;
    }
}
