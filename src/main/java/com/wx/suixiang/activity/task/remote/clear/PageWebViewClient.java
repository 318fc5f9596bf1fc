/*
 * Watches page loads and requests in the activity's X5 WebView. onPageStarted records each
 * starting url. onPageFinished sets the activity's firstPage flag by whether the finished url
 * contains the first page url. shouldInterceptRequest adds request urls to the iframe list while
 * iframe counting is on, and records the request that matches the advertiser url from the click-up
 * response. Requests are not altered, since the super result is returned.
 */
package com.wx.suixiang.activity.task.remote.clear;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse;
import com.wx.suixiang.utils.ImageUrlUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PageWebViewClient extends WebViewClient {

    final ClearUnionFuliTaskActivity activity;

    PageWebViewClient(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String loadUrl, Bitmap bitmap) {
        super.onPageStarted(webView, loadUrl, bitmap);
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
            Intrinsics.stringPlus("onPageStarted::url::[", loadUrl) + "]");
        // String.valueOf turns a null url into the text null, so the stored started url is never
        // null.
        ClearUnionFuliTaskActivity.setStartedUrl(this.activity, String.valueOf(loadUrl));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
            Intrinsics.stringPlus("onPageFinished::url::[", url) + "]");
        // firstPage becomes true only for a non-null url, with iframe counting off, that contains
        // the first page url as a case-sensitive substring; with first page url a/b, the url
        // x/a/b?c=1 matches and x/A/b does not.
        if (url == null || ClearUnionFuliTaskActivity.isCountingIframe(this.activity) ||
            !StringsKt.contains(url, ClearUnionFuliTaskActivity.getFirstPageUrl(this.activity), false)) {
            ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
                "不是第一个页面");
            ClearUnionFuliTaskActivity.setFirstPage(this.activity, false);
        } else {
            ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
                "是第一个页面");
            ClearUnionFuliTaskActivity.setFirstPage(this.activity, true);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String webUrl) {
        if (ClearUnionFuliTaskActivity.isCountingIframe(this.activity)) {
            ClearUnionFuliTaskActivity.log(this.activity, this.activity,
                ClearUnionFuliTaskActivity.getLogTag(this.activity), "开始统计iframe ==>");
            // Every request url seen during counting is appended, duplicates included.
            ClearUnionFuliTaskActivity.getIframeUrls(this.activity).add(String.valueOf(webUrl));
        }
        // Remember the request that hits the advertiser's url
        UserFuliTaskClickUpResponse clickUpResponse = ClearUnionFuliTaskActivity.getClickUpResponse(this.activity);
        // ImageUrlUtils.urlMatches alone decides the match, and each later matching request
        // overwrites the stored url, so the last match wins.
        if (clickUpResponse != null
            && ImageUrlUtils.urlMatches(webUrl, String.valueOf(clickUpResponse.getAdvcompanyurl()))) {
            ClearUnionFuliTaskActivity.setAdvRequestUrl(this.activity, String.valueOf(webUrl));
        }
        return super.shouldInterceptRequest(webView, webUrl);
    }
}
