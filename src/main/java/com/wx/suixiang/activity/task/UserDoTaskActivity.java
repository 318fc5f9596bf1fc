/*
 * Screen that lists tasks. On every resume it builds a request from the open id, the login and
 * network flags, and two user agents, encrypts it with the user token, and posts it to the URL
 * from the intent extra reqUrl. TaskListCallback decrypts the reply and calls back through the
 * static access methods into showTaskList. showTaskList fills the header views and refills the
 * taskList it shares with the adapter. Tapping a row reports the click to that task's own URL, and
 * TaskClickCallback decides what opens next.
 */
package com.wx.suixiang.activity.task;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.TaskListAdapter;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.request.UserFuliTaskListClickUpRequest;
import com.wx.suixiang.net.request.UserFuliTaskListRequest;
import com.wx.suixiang.net.response.UserFuliTaskListResponse;
import com.wx.suixiang.net.response.UserFuliTaskListResponse.TaskListBean;
import com.wx.suixiang.net.response.UserFuliTaskListResponse.TopBean;
import com.wx.suixiang.utils.DeviceUtils;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.TripleDesCipher;
import com.wx.suixiang.widget.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public final class UserDoTaskActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    /**
     * The open id and the token are each computed once, on first access, through the provider
     * singletons, and then reused for every request and decryption.
     */
    private final Lazy mOpenId = LazyKt.lazy(OpenIdProvider.INSTANCE);
    private final Lazy mToken = LazyKt.lazy(UserTokenProvider.INSTANCE);
    private TaskListAdapter adapter;
    private String reqUrl;
    /**
     * Shared by reference with the adapter; showTaskList changes its contents in place rather than
     * replacing it, so the adapter sees every update.
     */
    private List<TaskListBean> taskList;
    /**
     * Header data from the latest list response, or null before one arrives; its list time is sent
     * with each click report.
     */
    private TopBean topBean;
    /**
     * The WebView user agent read in onInitView; it stays empty until then.
     */
    private String userAgent;
    private final String TAG;

    // Accessors used by the request callbacks
    public static final String accessTag(UserDoTaskActivity activity) {
        return activity.TAG;
    }

    public static final void accessPrint(UserDoTaskActivity activity, Activity target, String tag, String message) {
        activity.mPrint(target, tag, message);
    }

    public static final void accessShowTaskList(UserDoTaskActivity activity, UserFuliTaskListResponse data) {
        activity.showTaskList(data);
    }

    public static final String accessToken(UserDoTaskActivity activity) {
        return activity.getMToken();
    }

    private final String getMOpenId() {
        return (String)this.mOpenId.getValue();
    }

    private final String getMToken() {
        return (String)this.mToken.getValue();
    }

    @Override
    public void onRecyclerViewClick(View view, int position) {
        // Falls back to an empty list time when no list response with a top section has arrived
        // yet.
        String listTime = "";
        if (this.topBean != null) {
            TopBean top = this.topBean;
            if (top == null) {
                Intrinsics.throwNpe();
            }

            listTime = top.getListtime();
            Intrinsics.checkExpressionValueIsNotNull(listTime, "mTopbean!!.listtime");
        }

        // The position indexes into taskList, the same list the adapter draws its rows from.
        TaskListBean item = this.taskList.get(position);
        if (item != null) {
            mPrint(this, this.TAG, "点击的pid = " + item.getPid());
            this.reportTaskClick(listTime, item);
        }

    }

    private final void reportTaskClick(String listTime, TaskListBean item) {
        String systemUserAgent = DeviceUtils.getSystemUserAgent(MyApplication.Companion.getMappContext());
        // The report carries the task pid, the list time, the current time in milliseconds as
        // text, the open id, and both the WebView and system user agents.
        UserFuliTaskListClickUpRequest upRequest = new UserFuliTaskListClickUpRequest(String.valueOf(item.getPid()), listTime, String.valueOf(System.currentTimeMillis()), this.getMOpenId(), this.userAgent, systemUserAgent);
        String json = (new Gson()).toJson(upRequest);
        // The JSON is encrypted with the user token and wrapped in BaseRequest, so the posted body
        // is JSON whose payload is cipher text; the reply is decrypted with the same token.
        String encode = TripleDesCipher.create(this.getMToken()).encode(json);
        BaseRequest request = new BaseRequest(encode);
        String jsonString = (new Gson()).toJson(request);
        // Each click is posted to the task's own taskurl, not to reqUrl; String.valueOf turns a
        // null url into the text null.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(String.valueOf(item.getTaskurl()));
        params.setHeader("Content-Type", "application/json");
        params.setHeader("Accept", "application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonString);
        x.http().post(params, new TaskClickCallback(this, listTime, item));
    }

    private final void showTaskList(UserFuliTaskListResponse data) {
        // A response without a top section sets topBean to null, which leaves the header views
        // untouched and makes later clicks send an empty list time.
        this.topBean = data.getTop();
        if (this.topBean != null) {
            TextView incomeView = this.findViewById(R.id.fuli_task_today_income);
            if (incomeView != null) {
                StringBuilder builder = new StringBuilder();
                TopBean top = this.topBean;
                if (top == null) {
                    Intrinsics.throwNpe();
                }

                // Shows the today count followed by the coin suffix; for example, a count of 120
                // is shown as 120金币.
                incomeView.setText(builder.append(top.getTodayAcount()).append("金币").toString());
            }

            TextView messageView = this.findViewById(R.id.fuli_task_today_msg);
            if (messageView != null) {
                TopBean top = this.topBean;
                if (top == null) {
                    Intrinsics.throwNpe();
                }

                messageView.setText(String.valueOf(top.getTopDesc()));
            }
        }

        TaskListAdapter myAdapter = this.adapter;
        if (myAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        if (myAdapter != null) {
            // Clearing and then adding into the same list keeps the adapter's reference valid, and
            // notifyDataSetChanged then redraws every row.
            this.taskList.clear();
            List<TaskListBean> newTasks = data.getTaskList();
            Intrinsics.checkExpressionValueIsNotNull(newTasks, "data.taskList");
            this.taskList.addAll(newTasks);
            myAdapter = this.adapter;
            if (myAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            myAdapter.notifyDataSetChanged();
        }

    }

    private final void requestTaskList() {
        // Login and network state are sent as the strings 1 or 0.
        String isLogin = ToastUtils.isLoggedIn(MyApplication.Companion.getMappContext())?"1":"0";
        String isNet = ToastUtils.isNetConnected()?"1":"0";
        String systemUserAgent = DeviceUtils.getSystemUserAgent(MyApplication.Companion.getMappContext());
        UserFuliTaskListRequest userFuliTaskListRequest = new UserFuliTaskListRequest(this.getMOpenId(), isLogin, isNet, this.userAgent, systemUserAgent);
        String json = (new Gson()).toJson(userFuliTaskListRequest);
        String encode = TripleDesCipher.create(this.getMToken()).encode(json);
        BaseRequest request = new BaseRequest(encode);
        String data = (new Gson()).toJson(request);
        // Unlike click reports, the list request always goes to reqUrl from the intent extra.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(this.reqUrl);
        params.setHeader("Content-Type", "application/json");
        params.setHeader("Accept", "application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(data);
        x.http().post(params, new TaskListCallback(this));
    }

    @Override
    public void onClick(View view) {
        Integer viewId;
        label20: {
            if (view != null) {
                viewId = view.getId();
                if (viewId != null) {
                    break label20;
                }
            }

            viewId = null;
        }

        // Only the toolbar back button closes the screen; a null view or any other id does
        // nothing.
        if (viewId != null && viewId == R.id.tool_bar_normal_back) {
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume, not only at creation, reloads the list each time the screen
        // returns to the foreground.
        this.requestTaskList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        mPrint(this, this.TAG, "testDestroy===>");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_user_do_task;
    }

    @Override
    protected void onInitView() {
        this.initStatsBar(android.R.color.transparent);
        String reqUrlExtra = this.getIntent().getStringExtra("reqUrl");
        // A missing reqUrl extra throws here, so whatever starts this screen must supply it.
        Intrinsics.checkExpressionValueIsNotNull(reqUrlExtra, "intent.getStringExtra(\"reqUrl\")");
        this.reqUrl = reqUrlExtra;
        TextView titleView = this.findViewById(R.id.tool_bar_normal_text);
        if (titleView != null) {
            titleView.setText("福利任务");
        }

        ImageView backView = this.findViewById(R.id.tool_bar_normal_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }

        RecyclerView listView = this.findViewById(R.id.fuli_task_today_listview);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(this));
        }

        listView = this.findViewById(R.id.fuli_task_today_listview);
        if (listView != null) {
            listView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }

        // The adapter receives the same taskList instance that showTaskList later refills.
        this.adapter = new TaskListAdapter(this, this.taskList);
        TaskListAdapter taskAdapter = this.adapter;
        if (taskAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // Row taps come back to onRecyclerViewClick.
        taskAdapter.setListener(this);
        listView = this.findViewById(R.id.fuli_task_today_listview);
        if (listView != null) {
            taskAdapter = this.adapter;
            if (taskAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            listView.setAdapter(taskAdapter);
        }

        // A throwaway WebView is created only to read the browser user agent
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "mWebView.settings");
        String userAgentString = settings.getUserAgentString();
        Intrinsics.checkExpressionValueIsNotNull(userAgentString, "mWebView.settings.userAgentString");
        this.userAgent = userAgentString;
        // Only the copied user agent string is kept, so the WebView is destroyed right after
        // reading it.
        webView.destroy();
    }

    @Override
    protected void onInitData() {
    }

    

    /**
     * The list starts empty and the strings start empty rather than null, so they hold a value
     * before onInitView fills them.
     */
    public UserDoTaskActivity() {
        this.taskList = new ArrayList<>();
        this.TAG = "UserDoTaskActivity";
        this.userAgent = "";
        this.reqUrl = "";
    }
}
