/*
 * Shows each page title the web view receives in the toolbar's normal text view, then logs that a
 * title arrived.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;

public final class TitleChromeClient extends WebChromeClient {
    final UnClearUnionFuliTaskActivity activity;

    TitleChromeClient(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // The view lookup runs for every title; when the layout has no view with this id, the
        // update is skipped.
        TextView textView = this.activity.findViewById(R.id.tool_bar_normal_text);
        if (textView != null) {
            // A null title is shown as the text "null".
            textView.setText(String.valueOf(title));
        }
        UnClearUnionFuliTaskActivity.log(this.activity, this.activity, UnClearUnionFuliTaskActivity.getLogTag(this.activity), "onReceivedTitle==>");
    }
}
