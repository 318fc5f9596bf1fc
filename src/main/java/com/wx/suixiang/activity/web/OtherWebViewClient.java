/*
 * Web view client for OtherWebDetailActivity. It logs page start and finish together with the
 * activity's mLoadUrl, cancels pages with SSL errors, and sets a fixed toolbar title when a load
 * fails. It also intercepts some in-page links: a link that differs from mLoadUrl, contains
 * cpu.baidu.com and carries from=detail is sent to the main tab through Navigator.openMainTab
 * instead of being loaded. All logging goes through the activity's logPrint with the activity's
 * tag.
 */
package com.wx.suixiang.activity.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.utils.Navigator;

public final class OtherWebViewClient extends WebViewClient {
    final OtherWebDetailActivity activity;

    OtherWebViewClient(OtherWebDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This log is written before the super call, while onPageFinished calls super first; the
        // order only changes when the log line appears.
        OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "onPageStarted::[url = " + url + "]");
        super.onPageStarted(view, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "onPageFinished::[url = " + url + "]");
        // Logging both values shows whether the finished url equals mLoadUrl, which is the value
        // shouldOverrideUrlLoading compares links against.
        OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "onPageFinished::[mLoadUrl = " + OtherWebDetailActivity.getMLoadUrl(this.activity) + "]");
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "onReceivedError::errorCode = " + errorCode + " , description = " + description);
        TextView titleText = this.activity.findViewById(R.id.tool_bar_normal_text);
        if (titleText != null) {
            // A failed load gets this fixed toolbar text in place of the page title; a missing
            // toolbar view is skipped.
            titleText.setText("精彩文章");
        }
    }

    /**
     * Only a non-null url that differs from mLoadUrl is inspected; the initial url always goes to
     * the base client. A url that passes both the host check and the from=detail check is
     * intercepted. Navigator.openMainTab is called with "0" and false, and true is returned, so the
     * WebView does not load it.
     */
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The comparison is an exact string match. For example, if mLoadUrl ends in ?id=1 and the
        // link ends in ?id=1&from=detail, the strings differ and the link is inspected.
        if (url != null && !kotlin.jvm.internal.Intrinsics.areEqual(url, OtherWebDetailActivity.getMLoadUrl(this.activity))) {
            OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "shouldOverrideUrlLoading::URL = " + url);
            // Both checks are case-sensitive substring matches anywhere in the url. A
            // cpu.baidu.com link whose query includes from=detail is intercepted; the same link
            // without it is logged as not intercepted and then loaded normally.
            if (kotlin.text.StringsKt.contains(url, "cpu.baidu.com", false)) {
                if (kotlin.text.StringsKt.contains(url, "from=detail", false)) {
                    OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "shouldOverrideUrlLoading::拦截主页啊");
                    Navigator.INSTANCE.openMainTab(this.activity, "0", false);
                    return true;
                }
            }
            OtherWebDetailActivity.logPrint(this.activity, this.activity, OtherWebDetailActivity.getTag(this.activity), "shouldOverrideUrlLoading::不用拦截主页啊");
        }
        // A null url, mLoadUrl itself and every link that is not intercepted end here, getting the
        // default WebViewClient result.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
