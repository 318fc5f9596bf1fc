/*
 * Hosts a WebView loaded from the launch intent and turns in-page navigation into reward requests.
 * The clients created in initWebView get this activity and reach its private state through the
 * static accessors. recordUrl stores the followed link in mClickUrl and then calls
 * requestHuDongReward, which posts that link with the openid. A file-chooser request is parked by
 * setUploadCallback, the picker is started through openImagePickerFrom, and the callback is
 * answered and cleared in onActivityResult. BaseActivity.onCreate calls onInflaterLayout,
 * onInitView, then onInitData, so views are found before initWebView uses them.
 */
package com.wx.suixiang.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Interactive-ad page (extra "loadUrl"). Every link the user follows inside the page is recorded and
 * asks the server for the interactive-ad reward, whose message is shown in the reward overlay.
 */
public final class HuDongWebActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "HuDongWebActivity";
    /**
     * Resolved on first use and then cached for the activity's lifetime, so a later change to
     * CurrentUser's openid is not seen by reward requests.
     */
    private final Lazy mOpenId = LazyKt.lazy(HuDongOpenidSupplier.INSTANCE);
    private WebView mWebView;
    /**
     * Stays empty when the intent carries no url, and initWebView then loads nothing.
     */
    private String mLoadUrl = "";
    // The url the user last followed inside the page
    private String mClickUrl = "";
    // File chooser callback, answered in onActivityResult
    private ValueCallback<Uri[]> mUploadCallback;

    // Accessors used by the page clients and the reward callback
    public static final String getTag(HuDongWebActivity activity) {
        return activity.TAG;
    }

    public static final void printLog(HuDongWebActivity activity, Activity target, String tag, String msg) {
        activity.mPrint(target, tag, msg);
    }

    public static final void setUploadCallback(HuDongWebActivity activity, ValueCallback<Uri[]> callback) {
        activity.mUploadCallback = callback;
    }

    public static final void openImagePickerFrom(HuDongWebActivity activity) {
        activity.openImagePicker();
    }

    /**
     * mClickUrl must be set before the call because requestHuDongReward reads the field rather
     * than taking the url as an argument.
     */
    public static final void recordUrl(HuDongWebActivity activity, String url) {
        activity.mClickUrl = url;
        activity.mPrint(activity, activity.TAG, "点击了互动广告::[url = " + url + "]");
        activity.requestHuDongReward();
    }

    public static final void showAdMessage(HuDongWebActivity activity, String msg) {
        activity.addJifeiView(msg);
    }

    private final String getMOpenId() {
        return (String) this.mOpenId.getValue();
    }

    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_hudong_web;
    }

    @Override
    protected void onInitView() {
        initStatsBar(android.R.color.transparent);
        // A missing extra becomes the empty string, so mLoadUrl is never null.
        if (getIntent() != null) {
            String loadUrl = getIntent().getStringExtra("loadUrl");
            this.mLoadUrl = loadUrl != null ? loadUrl : "";
        }
        // Set here, before onInitData, because initWebView, onBackPressed and onDestroy
        // dereference it without a null check.
        this.mWebView = findViewById(R.id.hudong_web_view);
        ImageView backView = findViewById(R.id.tool_bar_normal_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitData() {
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        this.mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.mWebView.setDownloadListener(new HuDongDownloadListener(this));
        this.mWebView.setWebChromeClient(new HuDongChromeClient(this, this, this));
        this.mWebView.setWebViewClient(new HuDongWebViewClient(this));

        if (!"".equals(this.mLoadUrl)) {
            mPrint(this, TAG, "加载互动广告::[url = " + this.mLoadUrl + "]");
            this.mWebView.loadUrl(this.mLoadUrl);
        }
    }

    /**
     * 请求互动广告奖励
     */
    private void requestHuDongReward() {
        // Each followed link sends its own request. Two quick clicks give two requests, each
        // carrying the url current when it was built.
        Map<String, String> pars = new HashMap<>();
        pars.put("openid", getMOpenId());
        pars.put("url", this.mClickUrl);
        String json = new Gson().toJson(new BaseRequest<>(pars));
        ApiHttpClient.getInstance().getApiService()
                .getHuDongRewardData(AppConfig.INSTANCE.getHuDongRewardOptType(), json)
                .compose(NetworkScheduler.compose())
                .subscribe(new HuDongAdCallback(this));
    }

    /* 唤起系统相册选择图片 */
    private void openImagePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // 1024 is the request code that onActivityResult matches to route the picked image
            // back to mUploadCallback.
            startActivityForResult(intent, 1024);
        } catch (Exception e) {
            e.printStackTrace();
            // If the picker cannot start, the pending chooser is answered with null, so the page
            // is not left waiting for a file.
            if (this.mUploadCallback != null) {
                this.mUploadCallback.onReceiveValue(null);
                this.mUploadCallback = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or with no pending callback, are only passed to
        // super.
        if (requestCode == 1024 && this.mUploadCallback != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                this.mUploadCallback.onReceiveValue(new Uri[]{data.getData()});
            } else {
                // A cancelled pick, or a result without a Uri, answers null, which the WebView
                // takes as no file chosen.
                this.mUploadCallback.onReceiveValue(null);
            }
            // Cleared so the same callback is never answered twice.
            this.mUploadCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes only from the first page.
        // BaseActivity's swipe-back handling is bypassed here.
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
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is removed from its parent before destroy is called. Exceptions are only
            // printed, so teardown errors do not escape onDestroy.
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
