/*
 * WebViewClient for WebDetailActivity that logs page start and finish. When a page finishes, it
 * sets the activity's share-pending flag and, through the activity's handler, schedules the
 * new-user guide and video autoplay. Both delayed tasks check isFinishing before acting. SSL
 * errors cancel the load, load errors swap the WebView for the no-network layout, and navigation
 * to URLs not starting with "http" is swallowed.
 */
package com.wx.suixiang.activity.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebViewClient;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DetailWebViewClient extends BaseWebViewClient {
    final WebDetailActivity activity;

    /**
     * activity is the detail screen whose views and flags the callbacks read and change. The other
     * arguments go to the base client.
     */
    DetailWebViewClient(WebDetailActivity activity, String baseUrl, Activity hostActivity, boolean isFragment) {
        super(baseUrl, hostActivity, isFragment);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebDetailActivity.printLog(activity, activity, WebDetailActivity.getTag(activity),
                "onPageStarted::[url = " + url + "]");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebDetailActivity.printLog(activity, activity, WebDetailActivity.getTag(activity),
                "onPageFinished::[url = " + url + "]");

        int guideArtInfo = MyApplication.Companion.getMGuideArtInfo();
        // The -1 default applies when the key was never stored, so a missing preference counts as
        // not first use. For example, guideArtInfo 0 with a stored 0 marks the share pending,
        // while a stored -1 or 1 does not.
        int guideState = PrefsHelper.getInt(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getGuideKey(), -1);
        // The share stays pending only when guideArtInfo is not 1 and the stored value is 0.
        if (guideArtInfo != 1 && guideState == 0) { // first use
            WebDetailActivity.setSharePending(activity, true);
            try {
                // The guide opens 1500 ms after load, and not at all if the activity is finishing
                // by then.
                WebDetailActivity.getHandler(activity).postDelayed(new DelayedTipTask(this), 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WebDetailActivity.setSharePending(activity, false);
            WebDetailActivity.printLog(activity, activity, WebDetailActivity.getTag(activity),
                    "新人奖励红包::我不是新手");
        }

        // auto play video
        if (Intrinsics.areEqual(WebDetailActivity.getArtClassify(activity), "1")) {
            try {
                // Autoplay is scheduled only for artClassify "1". After 1000 ms it calls the
                // page's autoPlayVideo JavaScript function.
                WebDetailActivity.getHandler(activity).postDelayed(new AutoPlayVideoTask(this), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // The handler is null-checked because cancel is the only action taken.
        if (handler != null) {
            handler.cancel(); // do not load pages with an invalid certificate
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebDetailActivity.printLog(activity, activity, WebDetailActivity.getTag(activity),
                "onReceivedError::errorCode = " + errorCode + " , description = " + description);
        // Errors hide the WebView and show the no-network layout. This deprecated overload is
        // called by WebView only for main-resource errors.
        WebDetailActivity.getNetDisLayout(activity).setVisibility(View.VISIBLE);
        WebDetailActivity.getWebView(activity).setVisibility(View.GONE);
        TextView tvTitle = activity.findViewById(R.id.tool_bar_normal_text);
        if (tvTitle != null) {
            // A fixed title replaces whatever page title TitleWebChromeClient may have set.
            tvTitle.setText("精彩文章");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            if (!(StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false))) {
                return true;
            }
            // Only http and https URLs reach the base client's handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
        // A null URL is also consumed so that nothing loads.
        return true;
    }
}
