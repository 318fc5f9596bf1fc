package com.wx.suixiang.activity.task.remote;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wx.suixiang.utils.Navigator;

public final class PageWebViewClient extends WebViewClient {
    final UnionWebListActivity activity;

    PageWebViewClient(UnionWebListActivity unionWebListActivity) {
        this.activity = unionWebListActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "onPageStarted::url::[" + str + "]");
        UnionWebListActivity.setMRealUrl(this.activity, String.valueOf(str));
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "onPageFinished::url::[" + str + "]");
        new Handler().postDelayed(new CookieLogRunnable(this), 2000);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        if (str != null && (StringsKt.startsWith(str, "http", false) || StringsKt.startsWith(str, "https", false))) {
            WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(webView, str);
            return shouldInterceptRequest;
        } else if (str == null) {
            WebResourceResponse shouldInterceptRequest2 = super.shouldInterceptRequest(webView, str);
            return shouldInterceptRequest2;
        } else {
            // Resources with other schemes (data:, blob:) load as they are
            WebResourceResponse shouldInterceptRequest3 = super.shouldInterceptRequest(webView, str);
            return shouldInterceptRequest3;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str != null && !StringsKt.startsWith(str, "http", false)) {
            // Links with other schemes are handed over to the app
            Navigator.INSTANCE.openUrl((Activity) this.activity, str);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
