/*
 * Runs one task from the serialized click-up reply in the "task" extra. onInitView takes the
 * reply's open url as the task url, the first page and the last touched url. onInitData then
 * clears every cookie, sets up the page clients and listeners, loads the page and starts the
 * 30-second jifei timer at once. The page clients report page changes through setFirstPage.
 * Leaving the first page turns on collection of request urls and, one second later, posts a
 * delayed runnable. When the timer ends, collection stops, the charge is posted, and a machine
 * report follows if an advertiser request was recorded; finish posts the end report with the
 * collected urls.
 */
package com.wx.suixiang.activity.task.remote.clear;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;
import com.wx.suixiang.activity.task.remote.UnionBaseActivity;
import com.wx.suixiang.net.AppUrl;
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse;
import com.wx.suixiang.utils.UserConfig;
import com.wx.suixiang.widget.remote.CustomJifeiView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;


/**
 * 福利任务(清除cookie): shows the advertiser's task page (extra "task", the click-up reply) with the
 * cookies cleared, times the visit with the jifei view, bills when the timer ends and reports the
 * advertiser's request and, on leaving, the urls loaded while reading.
 */
public final class ClearUnionFuliTaskActivity extends UnionBaseActivity implements View.OnClickListener {
    // 计费计时(秒)
    private static final int JF_TIME = 30;

    private final String TAG = "ClearUnionFuliTaskActivity";
    /**
     * Token from TokenProvider, not from UserTokenProvider as on the other task screens; it is
     * computed on first use and cached.
     */
    private final Lazy mToken = LazyKt.lazy(TokenProvider.INSTANCE);
    /**
     * Handler() binds to the looper of the thread that creates the activity; onDestroy clears
     * everything posted to it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Null when the extra is missing. requestCharge, requestMachineReport and taskPars read it
     * without a check, while finish skips the end report when it is null.
     */
    private UserFuliTaskClickUpResponse mClickUpResponse;
    private WebView mWebView;
    private CustomJifeiView mJifeiView;
    // 任务页面, 也是第一个页面
    private String mTaskUrl = "";
    /**
     * Set to the task url in onInitView and read back through getFirstPageUrl.
     */
    private String mFirstPageUrl = "";
    // 用户最后触摸的页面, 计费时上报
    private String mTempLoadUrl = "";
    /**
     * Written through setStartedUrl and sent as starturl in the end report.
     */
    private String mStartedUrl = "";
    /**
     * The last value passed to changeFirstPage; only a change from true to false counts as leaving
     * the first page.
     */
    private boolean mIsFirstPage;
    // 离开过第一个页面
    private boolean mFirstPageLocked;
    // 离开第一个页面后统计所有请求, 直到计时结束
    private boolean mCountingIframe;
    /**
     * Filled from outside through getIframeUrls while counting is on; the end report sends a copy.
     */
    private final List<String> mIframeUrls = new ArrayList<>();
    // 最后一个命中广告主地址的请求
    private String mAdvRequestUrl = "";
    /**
     * Written from outside through setJfFinished; the end report sends it as finished "1" or "0".
     */
    private boolean mJfFinished;

    // Accessors used by the page clients, listeners and request callbacks
    public static final void log(ClearUnionFuliTaskActivity activity, Activity target, String tag, String msg) {
        activity.mPrint(target, tag, msg);
    }

    public static final String getLogTag(ClearUnionFuliTaskActivity activity) {
        return activity.TAG;
    }

    public static final CustomJifeiView getJifeiView(ClearUnionFuliTaskActivity activity) {
        return activity.mJifeiView;
    }

    public static final void showRewardMessage(ClearUnionFuliTaskActivity activity, String msg) {
        activity.addJifeiView(msg);
    }

    public static final UserFuliTaskClickUpResponse getClickUpResponse(ClearUnionFuliTaskActivity activity) {
        return activity.mClickUpResponse;
    }

    public static final void setJfFinished(ClearUnionFuliTaskActivity activity, boolean finished) {
        activity.mJfFinished = finished;
    }

    public static final void onJfTimerFinished(ClearUnionFuliTaskActivity activity) {
        activity.onTimerFinished();
    }

    public static final String getTaskUrl(ClearUnionFuliTaskActivity activity) {
        return activity.mTaskUrl;
    }

    public static final void setTempLoadUrl(ClearUnionFuliTaskActivity activity, String url) {
        activity.mTempLoadUrl = url;
    }

    public static final void setStartedUrl(ClearUnionFuliTaskActivity activity, String url) {
        activity.mStartedUrl = url;
    }

    public static final boolean isCountingIframe(ClearUnionFuliTaskActivity activity) {
        return activity.mCountingIframe;
    }

    public static final List<String> getIframeUrls(ClearUnionFuliTaskActivity activity) {
        return activity.mIframeUrls;
    }

    public static final String getFirstPageUrl(ClearUnionFuliTaskActivity activity) {
        return activity.mFirstPageUrl;
    }

    public static final void setFirstPage(ClearUnionFuliTaskActivity activity, boolean isFirstPage) {
        // Goes through changeFirstPage rather than writing the field, so leaving the first page is
        // detected.
        activity.changeFirstPage(isFirstPage);
    }

    public static final boolean isFirstPageLocked(ClearUnionFuliTaskActivity activity) {
        return activity.mFirstPageLocked;
    }

    public static final void setAdvRequestUrl(ClearUnionFuliTaskActivity activity, String url) {
        activity.mAdvRequestUrl = url;
    }

    public static final WebView getWebView(ClearUnionFuliTaskActivity activity) {
        return activity.mWebView;
    }

    private final String getMToken() {
        // The raw Lazy returns Object, so the value is cast; a value that is not a String would
        // throw ClassCastException here.
        return (String) this.mToken.getValue();
    }

    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_clear_union_fuli_task;
    }

    @Override
    protected void onInitView() {
        initStatsBar(android.R.color.transparent);
        // getSerializableExtra returns null when the extra is absent, which leaves mTaskUrl empty.
        this.mClickUpResponse = (UserFuliTaskClickUpResponse) getIntent().getSerializableExtra("task");
        if (this.mClickUpResponse != null) {
            // A null open url becomes the text "null" through String.valueOf, and that text is
            // then loaded.
            this.mTaskUrl = String.valueOf(this.mClickUpResponse.getOpenurl());
        }
        // Both start as the task url, so a charge sent before the user touches anything reports
        // the task url.
        this.mFirstPageUrl = this.mTaskUrl;
        this.mTempLoadUrl = this.mTaskUrl;

        ImageView backView = findViewById(R.id.tool_bar_normal_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        this.mWebView = findViewById(R.id.clear_union_task_web_view);
        this.mJifeiView = findViewById(R.id.clear_union_task_jifei_view);
    }

    @Override
    protected void onInitData() {
        // 清除cookie
        CookieManager.getInstance().removeAllCookies(new CookieCallback(this));

        // Settings, clients and the touch listener are set before the first loadUrl, so the first
        // page is covered.
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        this.mWebView.setWebViewClient(new PageWebViewClient(this));
        this.mWebView.setWebChromeClient(new TitleChromeClient(this));
        this.mWebView.setDownloadListener(new DownloadStartListener(this));
        this.mWebView.setOnTouchListener(new WebViewTouchListener(this));

        mPrint(this, TAG, "加载任务页面::[" + this.mTaskUrl + "]");
        this.mWebView.loadUrl(this.mTaskUrl);

        // The end listener is attached before startTimer, so the end of the first timer is not
        // missed.
        this.mJifeiView.setOnTimerOverListener(new JfTimerOverListener(this));
        // Starts at once; unlike the list screen, there is no touch threshold here.
        this.mJifeiView.startTimer(JF_TIME);
    }

    /**
     * 第一个页面: 搜索页状态; 离开第一个页面后开始统计请求, 稍后结束搜索页状态
     */
    private void changeFirstPage(boolean isFirstPage) {
        // Only a true-to-false change counts: the calls true then false trigger it, but false then
        // false, or false before any true, do not.
        if (this.mIsFirstPage && !isFirstPage) {
            mPrint(this, TAG, "离开了第一个页面");
            this.mFirstPageLocked = true;
            this.mCountingIframe = true;
            // The runnable runs on mHandler after 1000 ms, unless onDestroy removes it first.
            this.mHandler.postDelayed(new DelayedSearchResetRunnable(this), 1000);
        }
        this.mIsFirstPage = isFirstPage;
        // Entering or staying on the first page marks the jifei view as a search page.
        if (isFirstPage) {
            this.mJifeiView.setSearchPage(true);
        }
    }

    /**
     * 计时结束: 停止统计, 计费, 命中过广告主地址时做机器识别上报
     */
    private void onTimerFinished() {
        mPrint(this, TAG, "计时结束==>去计费");
        // Turned off first, so isCountingIframe reads false from here on.
        this.mCountingIframe = false;
        requestCharge();
        // At most one machine report per timer end, carrying the last recorded hit.
        if (!"".equals(this.mAdvRequestUrl)) {
            requestMachineReport(this.mAdvRequestUrl);
        }
    }

    /**
     * 计费
     */
    private void requestCharge() {
        Map<String, String> pars = taskPars();
        pars.put("url", this.mTempLoadUrl);
        // A null jifeiurl becomes the text "null" here instead of throwing, but mClickUpResponse
        // itself must be non-null.
        postTaskRequest(getMToken(), String.valueOf(this.mClickUpResponse.getJifeiurl()), pars, new ChargeCallback(this));
    }

    /**
     * 机器识别上报
     */
    private void requestMachineReport(String advUrl) {
        Map<String, String> pars = taskPars();
        pars.put("advurl", advUrl);
        postTaskRequest(getMToken(), String.valueOf(this.mClickUpResponse.getReporturl()), pars, new MachineReportCallback(this, advUrl));
    }

    /**
     * 任务结束上报: 打开过的页面和统计到的请求
     */
    private void requestTaskEndReport() {
        long reportTime = System.currentTimeMillis();
        // Copies the string parameters into a map of Object values, so the url list can sit beside
        // them.
        Map<String, Object> pars = new HashMap<>(taskPars());
        // Replaces the taskPars timestamp with reportTime, the same value passed to the callback.
        pars.put("timestamp", String.valueOf(reportTime));
        pars.put("finished", this.mJfFinished ? "1" : "0");
        pars.put("starturl", this.mStartedUrl);
        // A copy, so urls added after this call do not change the posted request.
        pars.put("urls", new ArrayList<>(this.mIframeUrls));
        postTaskRequest(getMToken(), AppUrl.APP_FULI_TASK_LOG_REPORT_URL, pars, new TaskEndReportCallback(this, reportTime));
    }

    private Map<String, String> taskPars() {
        Map<String, String> pars = new HashMap<>();
        pars.put("openid", UserConfig.instance.getOpenId());
        // pid and listtime come from the click-up reply; null values are sent as "null".
        pars.put("pid", String.valueOf(this.mClickUpResponse.getPid()));
        pars.put("listtime", String.valueOf(this.mClickUpResponse.getListtime()));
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
        // Skipped when there is no click-up reply, since taskPars would read from it.
        if (this.mClickUpResponse != null) {
            requestTaskEndReport();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed runnable so it does not run after the activity is gone.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mJifeiView.stopTimer();
        // Detaches the WebView from its parent before clearing and destroying it; any exception is
        // printed and ignored.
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
