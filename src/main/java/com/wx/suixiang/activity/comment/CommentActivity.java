/*
 * Shows the first-level comments of one article in a paged RecyclerView and lets the user post or
 * like a comment. onResume empties the list, resets page to 1 and calls loadComments. Pulling up
 * the footer calls onLoadmore, which raises page and loads again, and CommentListCallback appends
 * the results and adjusts page. A post goes from the write button through CommentDialog and
 * CommentSendListener to addComment, and its reply is put at index 0 by parseCommentList. A like
 * goes through zanComment to ZanCommentCallback, which finds the row by list position.
 */
package com.wx.suixiang.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.CommentListAdapter;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.AppUrl;
import com.wx.suixiang.net.request.AddCommentRequest;
import com.wx.suixiang.net.request.GetCommentListRequest;
import com.wx.suixiang.net.request.NewZanRequest;
import com.wx.suixiang.net.response.ArticleCommentOneResponse;
import com.wx.suixiang.net.response.CommentOneAddResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.NetworkUtils;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.widget.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 评论列表页
 */
public final class CommentActivity extends BaseActivity implements View.OnClickListener,
        SpringView.OnFreshListener, ItemClickListener {

    private final String TAG = "CommentActivity";
    /**
     * onInitView replaces this with the intent's "articalId" extra, so the "0" default holds only
     * before that.
     */
    private String articleId = "0";
    private CommentListAdapter adapter;
    /**
     * The adapter is given this same instance in onInitView, so adding to or clearing it changes
     * what the RecyclerView shows after a notify call. Rows are addressed by position here and in
     * ZanCommentCallback.
     */
    private List<ArticleCommentOneResponse.DatasBean> commentList;//评论列表

    private final Lazy openidLazy = LazyKt.lazy(CommentOpenidSupplier.INSTANCE);
    /**
     * 当前页数
     */
    private int page = 1;

    /**
     * These static helpers give the package's callback and listener classes access to private
     * fields and methods; each one forwards to the given activity.
     */
    public static String getTAG(CommentActivity activity) {
        return activity.TAG;
    }

    public static void setPage(CommentActivity activity, int page) {
        activity.page = page;
    }

    public static void postComment(CommentActivity activity, int level, String content) {
        activity.addComment(level, content);
    }

    public static void printLog(CommentActivity activity, Activity from, String tag, String msg) {
        activity.mPrint(from, tag, msg);
    }

    public static void onCommentListLoaded(CommentActivity activity, String json) {
        activity.parseCommentList(json);
    }

    public static void addComments(CommentActivity activity, List<? extends ArticleCommentOneResponse.DatasBean> newData) {
        activity.appendComments(newData);
    }

    public static int getPage(CommentActivity activity) {
        return activity.page;
    }

    public static List<ArticleCommentOneResponse.DatasBean> getCommentList(CommentActivity activity) {
        return activity.commentList;
    }

    public static CommentListAdapter getAdapter(CommentActivity activity) {
        return activity.adapter;
    }

    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onInitView() {
        initStatsBar(android.R.color.transparent);
        TextView tvTitleName = findViewById(R.id.tool_bar_normal_text);
        tvTitleName.setText("评论");

        ImageView imgBack = findViewById(R.id.tool_bar_normal_back);
        imgBack.setOnClickListener(this);

        LinearLayout writeCommentLayout = findViewById(R.id.web_art_detail_write);
        writeCommentLayout.setOnClickListener(this);

        // The list must exist before the adapter is built below, since the adapter receives this
        // instance.
        commentList = new ArrayList<>();
        Intent intent = getIntent();
        // Without an intent, articleId is null. onRecyclerViewClick substitutes "0" for it when
        // opening a comment.
        articleId = intent == null ? null :intent.getStringExtra("articalId");
        RecyclerView commentListView = findViewById(R.id.comment_listview);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentListAdapter(this, commentList);
        adapter.setListener(this);
        commentListView.setAdapter(adapter);

        SpringView springView = findViewById(R.id.comment_springview);
        springView.setType(SpringView.Type.FOLLOW);
        // Only a footer is set and onRefresh is empty, so pulling up to load more is the gesture
        // that triggers a request.
        springView.setGive(SpringView.Give.BOTTOM);
        springView.setFooter(new com.liaoinstan.springview.container.DefaultFooter(this));
        springView.setListener(this);
    }


    /**
     * Loading is done in onResume instead, so the list is fetched again whenever the activity
     * comes back to the front.
     */
    @Override
    protected void onInitData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a network nothing is cleared and the old rows stay. With a network, the list is
        // emptied and page is reset to 1 before loading, so a return to this screen starts again
        // from the first page rather than appending the same comments twice.
        if (NetworkUtils.isNetworkConnected()) {
            if (commentList != null) {
                commentList.clear();
            }
            page = 1;
            loadComments();
        }
    }

    /**
     * 获取评论列表
     */
    private void loadComments() {

        GetCommentListRequest request = new GetCommentListRequest();
        request.setOpenid(getOpenid());
        request.setArt_id(articleId);//文章id
        request.setPage(page + "");
        request.setPagesize("10");
        request.setTop_id("-1");//-1文章下的一级评论
        // The request is wrapped in BaseRequest, turned into JSON by Gson and posted as form field
        // jdata with an opttype and the AppConfig header. zanComment and addComment build their
        // posts the same way and differ only in request class, opttype and callback.
        BaseRequest<GetCommentListRequest> base = new BaseRequest<>(request);
        Gson gson = new Gson();
        String jdataStr = gson.toJson(base);

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrl.APP_URL);
        params.setHeader(AppConfig.INSTANCE.getHeaderName(), AppConfig.INSTANCE.getHeaderValue());
        params.addBodyParameter("opttype", AppConfig.INSTANCE.getCommentListOptType());
        params.addBodyParameter("jdata", jdataStr);
        mPrint(this, TAG, "获取1级评论 url = " + AppUrl.APP_URL + "?opttype=COMMENT_ONE_GET&jdata=" + jdataStr);
        // CommentListCallback handles the reply asynchronously; it appends the comments and ends
        // the footer's loading state on success and on error.
        org.xutils.x.http().post(params, new CommentListCallback(this));
    }

    /**
     * 添加评论数据
     */
    private void appendComments(List<? extends ArticleCommentOneResponse.DatasBean> newData) {
        // New pages are added at the end, so they appear in the order they were requested; the
        // whole adapter is redrawn instead of the inserted range.
        if (commentList != null) {
            commentList.addAll(newData);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 点赞一级评论
     */
    private void zanComment(int position, String commentId) {

        NewZanRequest request = new NewZanRequest();
        request.setOpenid(getOpenid());
        request.setArt_id(articleId);
        // The type and request ids are sent empty; the comment is identified by commentId and the
        // article by articleId.
        request.setArt_typid("");
        request.setReq_id("");
        request.setComment_id(commentId);
        request.setComment_level("0");

        BaseRequest<NewZanRequest> base = new BaseRequest<>(request);

        Gson gson = new Gson();
        String jdataStr = gson.toJson(base);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrl.APP_URL);
        params.setHeader(AppConfig.INSTANCE.getHeaderName(), AppConfig.INSTANCE.getHeaderValue());
        params.addBodyParameter("opttype", AppConfig.INSTANCE.getZanOptType());
        params.addBodyParameter("jdata", jdataStr);
        // position goes to ZanCommentCallback, which checks that it is still inside the list
        // before it marks that row as liked.
        org.xutils.x.http().post(params, new ZanCommentCallback(this, position));
    }

    /**
     * 添加评论
     *
     * @param level 评论等级 1->添加一级评论 2->添加二级评论
     */
    private void showCommentDialog(int level) {


        // When the user sends, CommentSendListener calls back into addComment with the dialog's
        // level and text.
        CommentDialog commentDialog = new CommentDialog(level, "优质的评论将会优先被展示", new CommentSendListener(this));
        // No fragment is added to a finishing activity; commitAllowingStateLoss lets the dialog be
        // added even after the activity's state was saved, where commit would throw
        // IllegalStateException.
        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(commentDialog, "commentDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 添加评论
     * @param level 评论等级
     * @param content  评论内容
     */
    private void addComment(int level, String content) {
        // level is not part of the request and only goes to AddCommentCallback, which decides
        // whether to insert the reply. String.valueOf turns a null articleId or content into the
        // text "null".
        AddCommentRequest request = new AddCommentRequest(getOpenid(), String.valueOf(articleId), String.valueOf(content), "", "");

        BaseRequest<AddCommentRequest> base = new BaseRequest<>(request);
        Gson gson = new Gson();
        String jdata = gson.toJson(base);

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrl.APP_URL);
        params.setHeader(AppConfig.INSTANCE.getHeaderName(), AppConfig.INSTANCE.getHeaderValue());
        params.addBodyParameter("opttype", AppConfig.INSTANCE.getAddCommentOptType());
        params.addBodyParameter("jdata", jdata);
        org.xutils.x.http().post(params, new AddCommentCallback(this, level));
    }

    /**
     * 新添加一级评论在最前面
     */
    private void parseCommentList(String json) {
        //解析添加评论返回的json串
        CommentOneAddResponse response = new Gson().fromJson(json, CommentOneAddResponse.class);
        // Gson returns null for empty input, so a blank reply or a ret other than "ok" leaves the
        // list unchanged.
        if (response == null || !"ok".equals(response.getRet())) return;
        // The add reply's fields are copied into a list-item bean so the new comment looks like
        // one from the list request. Its cid becomes the pid that onRecyclerViewClick later sends
        // to zanComment as the comment id.
        ArticleCommentOneResponse.DatasBean newComment = new ArticleCommentOneResponse.DatasBean();
        newComment.setUserName(response.getDatas().getUname());
        newComment.setHeadImg(response.getDatas().getUpic());
        newComment.setPid(response.getDatas().getCid());
        newComment.setContent(response.getDatas().getContent());
        newComment.setTime(response.getDatas().getIntime() + "");
        newComment.setUpCount(response.getDatas().getAllup());
        newComment.setCommentCount(response.getDatas().getAllcomment());
        newComment.setIsZan(0);//当前用户是否点赞过这条消息 0=否 ；1=是
        if (commentList != null) {
            // Inserting at 0 shifts every row down by one, so the whole adapter is redrawn.
            commentList.add(0, newComment);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRecyclerViewClick(View v, int position) {

        // Boxing the id lets a null view pass every branch without any action.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.tv_comment_count) {
            // The reply-count view opens the tapped comment through Navigator and passes the whole
            // bean at that position.
            Navigator.INSTANCE.openComment(this, articleId == null ? "0" : articleId, commentList != null ? commentList.get(position) : null);
        } else if ((id != null && id == R.id.tv_comment_up) || (id != null && id == R.id.tv_comment_up_text)) {
            mPrint(this, TAG, "mCommentListData.count = " + commentList.size());
            // The like icon and its text both lead here; the bound check ignores taps on positions
            // no longer in the list.
            if (position < commentList.size()) {
                // isZan 1 means the user already liked the comment, so 0 sends a like while 1 only
                // shows a toast.
                if (commentList.get(position).getIsZan() != 1) {
                    zanComment(position, "" + ((commentList == null || commentList.get(position) == null) ? null : commentList.get(position).getPid()));
                } else {
                    ToastUtils.show("您已赞过");
                }
            }
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadmore() {
        if (NetworkUtils.isNetworkConnected()) {
            // page is raised before the request. CommentListCallback lowers it again on error and
            // may overwrite it with the page before the reply's next page.
            page++;
            loadComments();
        }
    }

    @Override
    public void onClick(View v) {
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.tool_bar_normal_back) {
            finish();
        } else if (id != null && id == R.id.web_art_detail_write) {
            // Writing from this screen always opens the dialog at level 1, the only level
            // AddCommentCallback inserts into this list.
            showCommentDialog(1);
        }
    }

    /**
     * The first call reads the openid from CurrentUser, and later calls return the same value.
     */
    private String getOpenid() {
        return (String) openidLazy.getValue();
    }
}
