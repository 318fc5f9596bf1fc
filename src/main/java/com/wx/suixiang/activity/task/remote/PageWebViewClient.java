/*
 * Web view client for the activity's page. Each page start stores its URL as the activity's real
 * URL, and each page finish schedules a CookieLogRunnable two seconds later. Links whose scheme
 * isn't http are handed to the app's Navigator instead of being loaded. Every branch of resource
 * interception returns the SDK's default response.
 */
package com.wx.suixiang.activity.task.remote;

import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wx.suixiang.utils.Navigator;

public final class PageWebViewClient extends WebViewClient {
    final UnionWebListActivity activity;

    PageWebViewClient(UnionWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "onPageStarted::url::[" + url + "]");
        // String.valueOf turns a null url into the text "null", so this path never stores a null
        // real URL.
        UnionWebListActivity.setMRealUrl(this.activity, String.valueOf(url));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "onPageFinished::url::[" + url + "]");
        // Every finished load posts its own runnable, so several loads in quick succession log the
        // cookie several times.
        new Handler().postDelayed(new CookieLogRunnable(this), 2000);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // All three branches make the same super call, so no request is changed here.
        if (url != null && (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false))) {
            return super.shouldInterceptRequest(webView, url);
        } else if (url == null) {
            return super.shouldInterceptRequest(webView, url);
        } else {
            // Resources with other schemes (data:, blob:) load as they are
            return super.shouldInterceptRequest(webView, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url != null && !StringsKt.startsWith(url, "http", false)) {
            // Links with other schemes are handed over to the app
            Navigator.INSTANCE.openUrl(this.activity, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
