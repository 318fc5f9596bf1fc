/*
 * Tracks page loads and resource requests in the task web view for the activity. The started url
 * is stored, and a finished url sets the activity's first-page flag. While iframe counting is on,
 * each requested url is collected. A request matching the click-up response's advertiser url is
 * reported. Loading itself is not altered, because the superclass result is always returned.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import kotlin.text.StringsKt;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse;
import com.wx.suixiang.utils.ImageUrlUtils;

public final class PageWebViewClient extends WebViewClient {
    final UnClearUnionFuliTaskActivity activity;

    PageWebViewClient(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "onPageStarted::url::[" + url + "]");
        // String.valueOf turns a null url into the text "null", so the stored started url is never
        // null.
        UnClearUnionFuliTaskActivity.setStartedUrl(this.activity, String.valueOf(url));
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "onPageFinished::url::[" + url + "]");
        // Unlike the touch listener, this check ignores hasLeftFirstPage, so finishing a load of
        // the first-page url sets the flag true again.
        if (url == null || UnClearUnionFuliTaskActivity.isCountingIframe(this.activity) || !StringsKt.contains(url, UnClearUnionFuliTaskActivity.getFirstPageUrl(this.activity), false)) {
            UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "不是第一个页面");
            UnClearUnionFuliTaskActivity.setFirstPage(this.activity, false);
            return;
        }
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "是第一个页面");
        UnClearUnionFuliTaskActivity.setFirstPage(this.activity, true);
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // This runs for every resource request, so while counting is on the iframe list grows by
        // one entry per request, duplicates included.
        if (UnClearUnionFuliTaskActivity.isCountingIframe(this.activity)) {
            UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "开始统计iframe ==>");
            UnClearUnionFuliTaskActivity.getIframeUrls(this.activity).add(String.valueOf(url));
        }
        UserFuliTaskClickUpResponse response = UnClearUnionFuliTaskActivity.getClickUpResponse(this.activity);
        // A null advertiser url becomes the text "null" before matching; ImageUrlUtils.urlMatches
        // decides what counts as a match.
        if (response != null && ImageUrlUtils.urlMatches(url, String.valueOf(response.getAdvcompanyurl()))) {
            UnClearUnionFuliTaskActivity.reportAdvCompanyUrl(this.activity, String.valueOf(url));
        }
        return super.shouldInterceptRequest(webView, url);
    }
}
