/*
 * Web view client for HuDongWebActivity, built on the plain WebViewClient. It logs page start and
 * finish and cancels pages with SSL errors. It records each link starting with "http" on the
 * activity before letting the WebView load it, and hands links in any other scheme to
 * Navigator.openUrl.
 */
package com.wx.suixiang.activity.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wx.suixiang.utils.Navigator;

public final class HuDongWebViewClient extends WebViewClient {
    final HuDongWebActivity activity;

    HuDongWebViewClient(HuDongWebActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        HuDongWebActivity.printLog(this.activity, this.activity, HuDongWebActivity.getTag(this.activity), "onPageStarted::[url = " + url + "]");
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        HuDongWebActivity.printLog(this.activity, this.activity, HuDongWebActivity.getTag(this.activity), "onPageFinished::[url = " + url + "]");
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The prefix check is case-sensitive, and "http" also matches https links, so both are
            // recorded and loaded in the WebView.
            if (kotlin.text.StringsKt.startsWith(url, "http", false)) {
                // The url is recorded before the default handling returns, so the activity sees it
                // before the WebView loads it.
                HuDongWebActivity.recordUrl(this.activity, url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Other schemes are opened outside the WebView, and true stops the WebView from trying
            // to load them.
            Navigator.INSTANCE.openUrl(this.activity, url);
            return true;
        } catch (Exception e) {
            // An exception, for example from openUrl, is only printed, and the url then gets the
            // default WebViewClient result.
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
