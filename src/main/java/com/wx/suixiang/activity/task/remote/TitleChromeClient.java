package com.wx.suixiang.activity.task.remote;

import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wx.suixiang.R;

public final class TitleChromeClient extends WebChromeClient {
    final UnionWebListActivity activity;

    TitleChromeClient(UnionWebListActivity unionWebListActivity) {
        this.activity = unionWebListActivity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        TextView textView = (TextView) this.activity.findViewById(R.id.tool_bar_normal_text);
        if (textView != null) {
            textView.setText(String.valueOf(str));
        }
        UnionWebListActivity.print(this.activity, this.activity, UnionWebListActivity.getTAG(this.activity), "onReceivedTitle==>");
    }
}
