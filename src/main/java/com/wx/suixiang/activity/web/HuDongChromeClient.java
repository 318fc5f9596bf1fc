/*
 * Chrome client for HuDongWebActivity. It mirrors each page title into the toolbar text view and
 * routes file-input requests to the activity's image picker, storing the WebView's file callback
 * on the activity before the picker opens. JavaScript dialogs keep the BaseWebChromeClient
 * behaviour.
 */
package com.wx.suixiang.activity.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebChromeClient;

public final class HuDongChromeClient extends BaseWebChromeClient {
    final HuDongWebActivity activity;

    HuDongChromeClient(HuDongWebActivity activity, Context context, Activity hostActivity) {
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
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.i(HuDongWebActivity.getTag(this.activity), "选择文件-- 5.0");
        // The callback must be set before the picker opens so a result can reach it; returning
        // true commits this client to answering it.
        HuDongWebActivity.setUploadCallback(this.activity, filePathCallback);
        HuDongWebActivity.openImagePickerFrom(this.activity);
        return true;
    }
}
