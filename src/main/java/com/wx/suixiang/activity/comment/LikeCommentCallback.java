/*
 * Updates the comment screen after the server confirms a like. The xUtils request reports back
 * here, and onSuccess hands the body to handleResponse, which parses it with Gson and acts only
 * when ret is "ok". For likeType "1" it updates the root comment's header views and its liked
 * flag; for "2" it updates one reply in the list and refreshes that row. The state it reads and
 * changes lives in CommentTwoActivity and is reached through that activity's static accessors;
 * errors are only logged, and cancel and finish do nothing.
 */
package com.wx.suixiang.activity.comment;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.net.response.BaseResponse;

public final class LikeCommentCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final CommentTwoActivity activity;

    LikeCommentCallback(CommentTwoActivity activity, String likeType, int position) {
        this.activity = activity;
        this.likeType = likeType;
        this.position = position;
    }

    /**
     * Selects the target: "1" is the root comment and "2" a reply; with any other value a
     * successful response has no effect.
     */
    final String likeType;

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "点赞失败 ex = " + (ex != null ? ex.getMessage() : null));
    }

    final int position;

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void handleResponse(String result) {
        CommentTwoActivity.printDebug(activity, activity, CommentTwoActivity.getTAG(activity), "点赞评论 result = " + result);
        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response != null && Intrinsics.areEqual(response.getRet(), "ok")) {
            if (Intrinsics.areEqual(likeType, "1")) {
                // The shown count is the root comment's up count plus one, e.g. 7 becomes 8; with
                // no root comment the label shows 1.
                int zanNum = CommentTwoActivity.getRootComment(activity) != null ? CommentTwoActivity.getRootComment(activity).getUpCount() : 0;
                zanNum++;
                ((TextView) activity.findViewById(R.id.reply_comment_one_user_zan_num)).setText("" + zanNum);
                ((ImageView) activity.findViewById(R.id.reply_comment_one_user_zan_img)).setImageResource(R.drawable.main_article_dz_choice);
                ((TextView) activity.findViewById(R.id.reply_comment_one_user_zan_num)).setTextColor(Color.parseColor("#EC472D"));
                if (CommentTwoActivity.getRootComment(activity) != null) {
                    CommentTwoActivity.getRootComment(activity).setIsZan(1);
                }
            } else if (Intrinsics.areEqual(likeType, "2")) {
                if (CommentTwoActivity.getReplies(activity) != null) {
                    if (CommentTwoActivity.getReplies(activity).size() > 0) {
                        if (position < CommentTwoActivity.getReplies(activity).size()) {
                            CommentTwoActivity.getReplies(activity).get(position).setIsZan(1);
                            // For a reply with up count 3, the new value 4 is stored, and
                            // notifyItemChanged rebinds just that row so it shows the new count
                            // and liked state.
                            int zan = CommentTwoActivity.getReplies(activity).get(position).getUpCount() + 1;
                            CommentTwoActivity.getReplies(activity).get(position).setUpCount(zan);
                            CommentTwoActivity.getAdapter(activity).notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }
}
