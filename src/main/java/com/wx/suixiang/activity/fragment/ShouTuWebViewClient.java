/*
 * WebView callbacks for the ShouTu fragment's page, working like the quest client but with
 * ShouTuFragment's helpers and its own progress bar id. Start and finish toggle that bar, each
 * event is logged, SSL errors cancel the load, and navigation to any URL other than the fragment's
 * load URL is handed to Navigator. The fragment reference is the only state held; its view and
 * activity are read fresh in each callback since they may be gone by then.
 */
package com.wx.suixiang.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseWebViewClient;
import com.wx.suixiang.utils.Navigator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShouTuWebViewClient extends BaseWebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ShouTuFragment.logPrint(fragment, fragment, ShouTuFragment.tagOf(fragment), "onPageStarted::[url = " + url + "]");
        // Once the fragment's view is gone there is no progress bar to show.
        ProgressBar progressBar = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.shoutu_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ShouTuFragment.logPrint(fragment, fragment, ShouTuFragment.tagOf(fragment), "onPageFinished::[url = " + url + "]");
        ProgressBar progressBar = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.shoutu_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Any SSL error ends the load here; only a null handler is skipped.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ShouTuFragment.logPrint(fragment, fragment, ShouTuFragment.tagOf(fragment), "onReceivedError::errorCode = " + errorCode + " , description = " + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no activity to start, or no URL to compare, the base class handles the request
        // unchanged.
        if (fragment.getActivity() == null || url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Links other than the fragment's own page are opened outside this WebView
        if (!Intrinsics.areEqual(ShouTuFragment.loadUrlOf(fragment), url)) {
            // The marker test comes first, so a flagged URL goes to openFlaggedUrl even when it
            // also starts with http or https.
            if (StringsKt.contains(url, "bfzyap=1", false)) {
                Navigator.INSTANCE.openFlaggedUrl(fragment.getActivity(), url);
            } else if (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false)) {
                Navigator.INSTANCE.openUrl(fragment.getActivity(), url);
            }
            // Returned for all URLs other than the load URL, so a custom-scheme link is swallowed:
            // it neither loads in this WebView nor opens elsewhere.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    ShouTuWebViewClient(ShouTuFragment fragment, String loadUrl, Activity activity, boolean isFragment) {
        super(loadUrl, activity, isFragment);
        this.fragment = fragment;
    }

    final ShouTuFragment fragment;
}
