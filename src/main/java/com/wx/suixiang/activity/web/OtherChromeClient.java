/*
 * Chrome client for OtherWebDetailActivity that acts on each received title. It puts the title in
 * the toolbar, stores it on the activity with setPendingMessage, and shows or hides the share
 * layout based on the WebView's current url. Only a url that contains both "cpu.baidu.com" and
 * "/detail/" makes the share layout visible; every other case hides it.
 */
package com.wx.suixiang.activity.web;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebChromeClient;

public final class OtherChromeClient extends BaseWebChromeClient {
    final OtherWebDetailActivity activity;

    OtherChromeClient(OtherWebDetailActivity activity, Context context, Activity hostActivity) {
        super(context, hostActivity);
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        TextView titleText = this.activity.findViewById(R.id.tool_bar_normal_text);
        if (titleText != null) {
            titleText.setText(title);
        }
        OtherWebDetailActivity.setPendingMessage(this.activity, title);
        // The url is read from the WebView itself, so it belongs to the page that produced this
        // title; a null view gives a null url.
        String loadUrl = view != null ? view.getUrl() : null;
        Log.i(OtherWebDetailActivity.getTag(this.activity), "onReceivedTitle => loadUrl = " + loadUrl);
        // the share bar is shown only on cpu.baidu.com detail pages
        if (loadUrl != null && kotlin.text.StringsKt.contains(loadUrl, "cpu.baidu.com", false)) {
            // A null url, or any url failing these checks, hides the share bar.
            if (kotlin.text.StringsKt.contains(loadUrl, "/detail/", false)) {
                // For example, a cpu.baidu.com url whose path contains /detail/ shows the share
                // bar, while a url on the same host without it takes the GONE path.
                OtherWebDetailActivity.getShareLayout(this.activity).setVisibility(View.VISIBLE);
                return;
            }
            OtherWebDetailActivity.getShareLayout(this.activity).setVisibility(View.GONE);
            return;
        }
        OtherWebDetailActivity.getShareLayout(this.activity).setVisibility(View.GONE);
    }
}
