package com.wx.suixiang.activity.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebChromeClient;

/**
 * WebChromeClient that shows the page title in the toolbar of WebDetailActivity.
 */
public final class TitleWebChromeClient extends BaseWebChromeClient {
    final WebDetailActivity activity;

    /**
     * activity is used only for the toolbar view; context and hostActivity go to the base client.
     */
    TitleWebChromeClient(WebDetailActivity activity, Context context, Activity hostActivity) {
        super(context, hostActivity);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The toolbar follows each reported title. It is skipped when the layout has no
        // tool_bar_normal_text view.
        super.onReceivedTitle(view, title);
        TextView tvTitle = activity.findViewById(R.id.tool_bar_normal_text);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
