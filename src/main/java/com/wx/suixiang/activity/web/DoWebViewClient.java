/*
 * Web view client for DoWebViewActivity that logs page start and finish, cancels any page with an
 * SSL error, and decides which links the WebView loads itself. Links starting with "http" go to
 * BaseWebViewClient, which is built with the load url, host activity and fragment flag. Links in
 * the weixin and alipays schemes are handed to Navigator.openUrl. Links in any other scheme are
 * reported as handled, so nothing loads them.
 */
package com.wx.suixiang.activity.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.wx.suixiang.base.BaseWebViewClient;
import com.wx.suixiang.utils.Navigator;

public final class DoWebViewClient extends BaseWebViewClient {
    final DoWebViewActivity activity;

    DoWebViewClient(DoWebViewActivity activity, String loadUrl, Activity hostActivity, boolean isFragment) {
        super(loadUrl, hostActivity, isFragment);
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        DoWebViewActivity.printLog(this.activity, this.activity, DoWebViewActivity.getTag(this.activity), "onPageStarted::[url = " + url + "]");
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DoWebViewActivity.printLog(this.activity, this.activity, DoWebViewActivity.getTag(this.activity), "onPageFinished::[url = " + url + "]");
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // cancel() stops the load rather than going on past the certificate error; the null check
        // only guards the call.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so a non-http url that is neither weixin nor alipays is blocked without
        // being opened anywhere.
        boolean handled = true;
        if (url != null) {
            // This is a case-sensitive prefix check, and "http" is also a prefix of "https", so
            // both http and https links take the else branch to the base client.
            if (!kotlin.text.StringsKt.startsWith(url, "http", false)) {
                if (kotlin.text.StringsKt.startsWith(url, "https", false)) {
                    handled = super.shouldOverrideUrlLoading(view, url);
                } else {
                    if (kotlin.text.StringsKt.startsWith(url, "weixin", false) || kotlin.text.StringsKt.startsWith(url, "alipays", false)) {
                        Navigator.INSTANCE.openUrl(this.activity, url);
                    }
                }
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }
        // A null url is also reported as handled, so nothing is loaded for it.
        return true;
    }
}
