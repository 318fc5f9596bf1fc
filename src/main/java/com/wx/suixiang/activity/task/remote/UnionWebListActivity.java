/*
 * Loads a web list from the "loadUrl" extra in a WebView. onInitView reads the task settings from
 * that url's query string, and onInitData then sets up the page clients, the touch listener and
 * the timer listener, which reach back into this activity through the static accessors. The touch
 * count can start the 30-second jifei timer. When the timer ends, requestJf bills with the current
 * page url and the touch count. Each finish call posts the task-end log first, whether it comes
 * from the back key with no page history left or from the toolbar back button.
 */
package com.wx.suixiang.activity.task.remote;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;
import com.wx.suixiang.net.AppUrl;
import com.wx.suixiang.utils.UserConfig;
import com.wx.suixiang.widget.remote.CustomJifeiView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;


/**
 * 联盟列表页 (extra "loadUrl"): a web list billed by a timer. The page url carries the task:
 * "tasktype" (1 = the timer starts after 3 touches on the page, otherwise at once), "jifeiurl" (where
 * the billing goes) and "pid". The timer's end bills; leaving the page reports the task end.
 */
public final class UnionWebListActivity extends UnionBaseActivity implements View.OnClickListener {
    // 计费计时(秒)
    private static final int JF_TIME = 30;
    // 开始计时需要的触摸次数
    private static final int TOUCH_TIMES = 3;

    private final String TAG = "UnionWebListActivity";
    /**
     * Filled from UserTokenProvider on the first getMToken call and cached by the Lazy after that.
     */
    private final Lazy mToken = LazyKt.lazy(UserTokenProvider.INSTANCE);
    private WebView mWebView;
    private CustomJifeiView mCustomJifeiView;
    /**
     * Never null: a missing extra becomes the empty string, which is still parsed and loaded.
     */
    private String mLoadUrl = "";
    /**
     * Null when the query has no jifeiurl parameter.
     */
    private String mJifeiUrl;
    /**
     * Null when absent; taskPars then sends it through String.valueOf as the text "null".
     */
    private String mPid;
    /**
     * 1 holds the timer back until the touch threshold is reached. Any other value starts it in
     * onInitView's partner onInitData, including 0, which is what a missing parameter gives.
     */
    private int mTaskType;
    // 当前页面的url
    private String mRealUrl = "";
    /**
     * Written from outside through setMTouchTimes; requestJf sends it as touchnum.
     */
    private int mTouchTimes;
    // 已经计费
    private boolean mHasDoneJfTask;
    // 当天的联盟任务数据; 这个页面的启动方只给了loadUrl
    private Object mUnionTaskDayResponse;

    // Accessors used by the page clients, listeners and request callbacks
    public static final void print(UnionWebListActivity activity, Activity target, String tag, String msg) {
        activity.mPrint(target, tag, msg);
    }

    public static final String getTAG(UnionWebListActivity activity) {
        return activity.TAG;
    }

    public static final String getMRealUrl(UnionWebListActivity activity) {
        return activity.mRealUrl;
    }

    public static final void setMRealUrl(UnionWebListActivity activity, String url) {
        activity.mRealUrl = url;
    }

    public static final CustomJifeiView getMCustomJifeiView(UnionWebListActivity activity) {
        return activity.mCustomJifeiView;
    }

    public static final WebView getMWebView(UnionWebListActivity activity) {
        return activity.mWebView;
    }

    public static final int getMTaskType(UnionWebListActivity activity) {
        return activity.mTaskType;
    }

    public static final boolean getMHasDoneJfTask(UnionWebListActivity activity) {
        return activity.mHasDoneJfTask;
    }

    public static final int getMTouchTimes(UnionWebListActivity activity) {
        return activity.mTouchTimes;
    }

    public static final void setMTouchTimes(UnionWebListActivity activity, int times) {
        activity.mTouchTimes = times;
    }

    public static final void onTouchTimesChanged(UnionWebListActivity activity, int times) {
        activity.onTouchTimesChanged(times);
    }

    public static final void requestJf(UnionWebListActivity activity) {
        activity.requestJf();
    }

    public static final void showRewardMessage(UnionWebListActivity activity, String msg) {
        activity.addJifeiView(msg);
    }

    public static final Object getMUnionTaskDayResponse(UnionWebListActivity activity) {
        return activity.mUnionTaskDayResponse;
    }

    private final String getMToken() {
        // The raw Lazy returns Object, so the value is cast; a value that is not a String would
        // throw ClassCastException here.
        return (String) this.mToken.getValue();
    }

    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_union_web_list;
    }

    @Override
    protected void onInitView() {
        initStatsBar(android.R.color.transparent);
        String loadUrl = getIntent().getStringExtra("loadUrl");
        this.mLoadUrl = loadUrl != null ? loadUrl : "";
        Uri uri = Uri.parse(this.mLoadUrl);
        String taskType = uri.getQueryParameter("tasktype");
        // Integer.parseInt throws NumberFormatException on a non-numeric tasktype such as "a"; a
        // missing one gives 0.
        this.mTaskType = taskType != null ? Integer.parseInt(taskType) : 0;
        this.mJifeiUrl = uri.getQueryParameter("jifeiurl");
        this.mPid = uri.getQueryParameter("pid");

        // The back view is optional in the layout, so the click listener is set only when the view
        // is found.
        ImageView backView = findViewById(R.id.tool_bar_normal_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        this.mWebView = findViewById(R.id.union_web_list_web_view);
        this.mCustomJifeiView = findViewById(R.id.union_web_list_jifei_view);
    }

    @Override
    protected void onInitData() {
        // Removes session cookies before the first load; the callback gets the result later, so
        // the load does not wait for it.
        CookieManager.getInstance().removeSessionCookies(new CookieValueCallback(this));

        WebSettings webSettings = this.mWebView.getSettings();
        // Settings, clients and the touch listener are all set before loadUrl, so the first page
        // already gets them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        this.mWebView.setWebViewClient(new PageWebViewClient(this));
        this.mWebView.setWebChromeClient(new TitleChromeClient(this));
        this.mWebView.setDownloadListener(new DownloadStartListener(this));
        this.mWebView.setOnTouchListener(new JfTouchListener(this));

        mPrint(this, TAG, "加载联盟列表::[" + this.mLoadUrl + "]");
        this.mWebView.loadUrl(this.mLoadUrl);

        // The end listener is attached before any startTimer call, so the end of even the first
        // timer reaches it.
        this.mCustomJifeiView.setOnTimerOverListener(new JfTimerListener(this));
        // For type 1, the timer stays stopped until onTouchTimesChanged sees TOUCH_TIMES touches.
        if (this.mTaskType != 1) {
            this.mCustomJifeiView.startTimer(JF_TIME);
        }
    }

    /**
     * 触摸计数: 够了次数开始计时
     */
    private void onTouchTimesChanged(int times) {
        mPrint(this, TAG, "触摸次数::" + times);
        // This is true for every count from 3 up, so counts 3, 4 and 5 each call startTimer(30);
        // what a repeated start does is up to CustomJifeiView.
        if (times >= TOUCH_TIMES) {
            this.mCustomJifeiView.startTimer(JF_TIME);
        }
    }

    /**
     * 计时结束, 计费
     */
    private void requestJf() {
        mPrint(this, TAG, "计时结束==>去计费");
        // Set before the request goes out, so a later end report sends finished=1 whatever the
        // billing reply is.
        this.mHasDoneJfTask = true;
        Map<String, String> pars = taskPars();
        pars.put("url", this.mRealUrl);
        pars.put("touchnum", String.valueOf(this.mTouchTimes));
        // The billing url comes from the query string's jifeiurl; the token is resolved through
        // the Lazy on the first use.
        postTaskRequest(getMToken(), this.mJifeiUrl, pars, new JfResponseCallback(this));
    }

    /**
     * 任务结束上报
     */
    private void requestTaskReport() {
        // One reading of the clock is used for both the timestamp parameter and
        // TaskReportCallback, so the two match.
        long reportTime = System.currentTimeMillis();
        Map<String, String> pars = taskPars();
        // Replaces the timestamp that taskPars put in.
        pars.put("timestamp", String.valueOf(reportTime));
        pars.put("finished", this.mHasDoneJfTask ? "1" : "0");
        pars.put("loadurl", this.mLoadUrl);
        pars.put("url", this.mRealUrl);
        postTaskRequest(getMToken(), AppUrl.APP_FULI_TASK_LOG_REPORT_URL, pars, new TaskReportCallback(this, reportTime));
    }

    /**
     * Returns a new map on each call with openid, pid and the current time. Callers add their own
     * keys and may overwrite timestamp.
     */
    private Map<String, String> taskPars() {
        Map<String, String> pars = new HashMap<>();
        pars.put("openid", UserConfig.instance.getOpenId());
        pars.put("pid", String.valueOf(this.mPid));
        pars.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return pars;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and finishes, and so reports, only when no history is
        // left.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.tool_bar_normal_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Reports before super.finish, while the fields still hold the last url and the billing
        // flag.
        requestTaskReport();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer, then detaches the WebView from its parent before clearing and
        // destroying it.
        this.mCustomJifeiView.stopTimer();
        // Any exception while tearing down the WebView is printed and ignored, so onDestroy still
        // completes.
        try {
            ViewGroup parent = (ViewGroup) this.mWebView.getParent();
            if (parent != null) {
                parent.removeView(this.mWebView);
            }
            this.mWebView.removeAllViews();
            this.mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
