/*
 * Handles the reply to a page of first-level comments requested by CommentActivity.loadComments.
 * On success it parses the JSON with Gson. It takes the page number from the reply's next field
 * when that field is present and appends any returned comments to the activity's list. On error it
 * steps page back by one, but not below 1. Both paths end the spring view's refresh and load state
 * so the footer can be pulled again.
 */
package com.wx.suixiang.activity.comment;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;
import com.wx.suixiang.net.response.ArticleCommentOneResponse;

public final class CommentListCallback implements org.xutils.common.Callback.CommonCallback<String> {
    final CommentActivity activity;
    /*package*/ CommentListCallback(CommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        onCommentListResult(result);
    }

    public void onCommentListResult(String result) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "获取1级评论 result = " + result);

        ArticleCommentOneResponse response = new Gson().fromJson(result, ArticleCommentOneResponse.class);
        if (response != null && "ok".equals(response.getRet())) {

            // For example, a reply whose next page is 3 sets page to 2, and the next onLoadmore
            // raises it to 3 and asks for page 3. Without a next field, page stays as onLoadmore
            // left it.
            if (response.getNext() != null) {
                ArticleCommentOneResponse.NextBean nextBean = response.getNext();
                // The server's next page is the one to load next. onLoadmore raises page before it
                // asks, so the page before it is kept.
                CommentActivity.setPage(activity, nextBean.getPage() - 1);
            }

            // An empty or missing datas list adds nothing, so the last page causes no redraw.
            if (response.getDatas() != null && response.getDatas().size() > 0) {
                CommentActivity.addComments(activity, response.getDatas());
            }
        }

        SpringView springView = activity.findViewById(R.id.comment_springview);
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CommentActivity.printLog(activity, activity, CommentActivity.getTAG(activity), "获取1级评论失败 ex = " + (ex != null ? ex.getMessage() : null));
        // This undoes the increment from onLoadmore so the same page is requested again, and page never
        // drops below 1.
        if (CommentActivity.getPage(activity) > 1) {
            // For example, page 3 goes back to 2, while page 1 stays 1.
            CommentActivity.setPage(activity, CommentActivity.getPage(activity) - 1);
        } else {
            CommentActivity.setPage(activity, 1);
        }
        SpringView springView = activity.findViewById(R.id.comment_springview);
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
