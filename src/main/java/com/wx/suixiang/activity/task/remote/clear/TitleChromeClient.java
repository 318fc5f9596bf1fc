/*
 * Copies each page title from the X5 WebView into the activity's toolbar text view and logs the
 * event. The view is looked up on every title, so a layout without that id skips the update, and a
 * null title is shown as null.
 */
package com.wx.suixiang.activity.task.remote.clear;

import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;

public final class TitleChromeClient extends WebChromeClient {

    final ClearUnionFuliTaskActivity activity;

    TitleChromeClient(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        TextView textView = this.activity.findViewById(R.id.tool_bar_normal_text);
        if (textView != null) {
            textView.setText(String.valueOf(title));
        }
        ClearUnionFuliTaskActivity.log(this.activity, this.activity, ClearUnionFuliTaskActivity.getLogTag(this.activity),
            "onReceivedTitle==>");
    }
}
