/*
 * Shows each page title the web view reports in the activity's toolbar text view, looked up by id
 * on every call, and logs that a title arrived.
 */
package com.wx.suixiang.activity.task.remote;

import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;

public final class TitleChromeClient extends WebChromeClient {
    final UnionWebListActivity activity;

    TitleChromeClient(UnionWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // If the layout has no view with this id, the lookup gives null and the title is skipped.
        // A null title is shown as "null" because of String.valueOf.
        TextView textView = this.activity.findViewById(R.id.tool_bar_normal_text);
        if (textView != null) {
            textView.setText(String.valueOf(title));
        }
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "onReceivedTitle==>");
    }
}
