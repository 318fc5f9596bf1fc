/*
 * Updates one comment row in CommentActivity after a like request for it succeeds. The reply is
 * parsed as a BaseResponse. Only ret "ok" marks the bean at the stored position as liked, adds one
 * to its up count and redraws that item. Errors are only logged, so a failed like leaves the row
 * unchanged and the user can tap again.
 */
package com.wx.suixiang.activity.comment;

import com.google.gson.Gson;
import com.wx.suixiang.net.response.BaseResponse;

/**
 * 点赞的回调
 */
public final class ZanCommentCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final CommentActivity activity;
    final int position;
    /*package*/ ZanCommentCallback(CommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        onZanResult(result);
    }

    public void onZanResult(String result) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "点赞评论 result = " + result);

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response != null && "ok".equals(response.getRet())) {
            // The list may have shrunk since the tap, for example after onResume cleared it, so a
            // position equal to or beyond the size is ignored.
            if (CommentActivity.getCommentList(activity) == null || CommentActivity.getCommentList(activity).size() <= position) return;

            CommentActivity.getCommentList(activity).get(position).setIsZan(1);//当前用户是否点赞过这条消息 0=否 ；1=是
            // For example, an upCount of 4 becomes 5.
            int up = CommentActivity.getCommentList(activity).get(position).getUpCount() + 1;
            CommentActivity.getCommentList(activity).get(position).setUpCount(up);

            // notifyItemChanged redraws only this row, not the whole list.
            CommentActivity.getAdapter(activity).notifyItemChanged(position);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "点赞失败 ex = " + (ex != null ? ex.getMessage() : null));
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
