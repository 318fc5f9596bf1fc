/*
 * Chrome client for the ShouTu fragment's page; it copies each received page title into the
 * toolbar text and skips this once the fragment has no view.
 */
package com.wx.suixiang.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebChromeClient;

public final class ShouTuWebChromeClient extends BaseWebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        TextView titleText = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.tool_bar_normal_text);
        if (titleText != null) {
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to setText.
            titleText.setText("" + title);
        }
    }

    ShouTuWebChromeClient(ShouTuFragment fragment, Context context, Activity activity) {
        super(context, activity);
        this.fragment = fragment;
    }

    final ShouTuFragment fragment;
}
