/*
 * Replaces the WebView's JavaScript alert and confirm popups with non-cancelable AlertDialogs
 * built on the given context, and skips them once the given activity is finishing. Each handler
 * answers the page's JsResult through listener objects that receive this client and the result. If
 * no dialog is shown, or building one throws, the result is cancelled at once so the page's script
 * is not left waiting. Both handlers return true on every path, so the WebView never shows its own
 * popup.
 */
package com.wx.suixiang.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {

    private Context mContext = null ;
    private Activity mActivity = null ;

    public BaseWebChromeClient(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            if(!this.mActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
                builder.setTitle("温馨提示");
                // Prefixing with an empty string turns a null message into the text "null" instead
                // of passing null.
                builder.setMessage("" + message);
                builder.setCancelable(false);
                builder.setNegativeButton("确定", new JsAlertOkListener(this, result));
                AlertDialog dialog = builder.create();
                // A freshly created dialog is not yet showing, so this branch normally shows it
                // and leaves the JsResult to the button listener.
                if(dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    return true;
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

        // No dialog was shown, so the page's alert is settled here.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        try {
            if(!this.mActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("" + message);
                builder.setCancelable(false);
                builder.setNegativeButton("取消", new JsConfirmCancelListener(this, result));
                builder.setPositiveButton("确定", new JsConfirmOkListener(this, result));
                AlertDialog dialog = builder.create();
                if(dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    return true;
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

        // No dialog was shown, so the page's confirm() returns false.
        result.cancel();
        return true;
    }
}
