/*
 * Chrome client for DoWebViewActivity. It copies each page title into the toolbar text view and
 * turns a page's file-input request into the activity's image picker. For a file request, it
 * stores the WebView's file callback on the activity first and then opens the picker, so the
 * callback is in place before the picker can produce a result. JavaScript alert and confirm
 * dialogs go straight to BaseWebChromeClient.
 */
package com.wx.suixiang.activity.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebChromeClient;

public final class DoWebChromeClient extends BaseWebChromeClient {
    final DoWebViewActivity activity;

    DoWebChromeClient(DoWebViewActivity activity, Context context, Activity hostActivity) {
        super(context, hostActivity);
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The toolbar text view may be absent from the current layout, so a null lookup just skips
        // the title update.
        TextView titleText = this.activity.findViewById(R.id.tool_bar_normal_text);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.i(DoWebViewActivity.getTag(this.activity), "选择文件-- 5.0");
        // The callback is stored before the picker starts so the picker's result has somewhere to
        // go; returning true tells the WebView that this client will answer the callback.
        DoWebViewActivity.setFilePathCallback(this.activity, filePathCallback);
        DoWebViewActivity.openImagePickerFrom(this.activity);
        return true;
    }
}
