/*
 * Intercepts link navigation inside a WebView so that any URL other than the first-loaded page is
 * opened through Navigator instead of in place. URLs containing "bfzyap=1" go to
 * Navigator.openFlaggedUrl, and if the host activity is a WebDetailActivity, that activity is
 * finished. Other URLs go to Navigator.openUrl. The page-lifecycle and error callbacks only defer
 * to the default WebViewClient behavior.
 */
package com.wx.suixiang.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wx.suixiang.activity.web.WebDetailActivity;
import com.wx.suixiang.utils.Navigator;

public class BaseWebViewClient extends WebViewClient {

    private String mLoadUrl = "" ;
    private Activity mActivity = null ;
    private boolean isFragment = false ;


    /**
     * Without an activity, shouldOverrideUrlLoading always falls through to the default handling.
     */
    public BaseWebViewClient( String loadUrl) {
        this.mLoadUrl = loadUrl;
    }

    public BaseWebViewClient( String loadUrl,  Activity activity ,boolean isFragment) {
        this.mLoadUrl = loadUrl;
        this.mActivity = activity;
        this.isFragment =isFragment ;
    }



    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedSslError( WebView view,  SslErrorHandler handler,  SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    public boolean shouldOverrideUrlLoading( WebView view,  String url) {
        if(mActivity !=null ){
            // The first-loaded URL and null URLs fall through to default loading. For example,
            // with mLoadUrl "a", a tap on "a" loads in place, while "b?bfzyap=1" is handed to
            // Navigator.
            if (url != null && !this.mLoadUrl.equals(url)) {
                String marker = "bfzyap=1";
                if (url.contains(marker)) {
                    Navigator.INSTANCE.openFlaggedUrl(this.mActivity, url);
                    if (mActivity instanceof WebDetailActivity) {
                        mActivity.finish();
                    }
                    return true;
                } else {
                    Navigator.INSTANCE.openUrl(this.mActivity, url);
                    return true;
                }
            }else {
                Log.i("BaseWebViewClient","shouldOverrideUrlLoading: 不是自己的文章");
            }
        }
         return super.shouldOverrideUrlLoading(view, url);
    }

}
