/*
 * WebView callbacks for the quest fragment's page. Page start and finish show and hide the
 * fragment's progress bar, events are logged through QuestFragment's static helpers, SSL errors
 * cancel the load, and links away from the fragment's own URL go to Navigator instead of loading
 * in place. The fragment given to the constructor is the only shared state, and each callback
 * reads its view and activity again because either can be gone when WebView calls back.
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

public final class QuestWebViewClient extends BaseWebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        QuestFragment.logPrint(fragment, fragment, QuestFragment.tagOf(fragment), "onPageStarted::[url = " + url + "]");
        // Once the fragment's view is gone there is no progress bar to show.
        ProgressBar progressBar = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.quest_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        QuestFragment.logPrint(fragment, fragment, QuestFragment.tagOf(fragment), "onPageFinished::[url = " + url + "]");
        ProgressBar progressBar = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.quest_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Cancelling stops the page load on any certificate error; the null check guards only the
        // handler itself.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        QuestFragment.logPrint(fragment, fragment, QuestFragment.tagOf(fragment), "onReceivedError::errorCode = " + errorCode + " , description = " + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without an activity there is nothing to launch into, and a null URL cannot be compared,
        // so the base class decides.
        if (fragment.getActivity() == null || url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Links other than the fragment's own page are opened outside this WebView
        if (!Intrinsics.areEqual(QuestFragment.loadUrlOf(fragment), url)) {
            // Tested before the scheme check, so a flagged https link goes to openFlaggedUrl and
            // not openUrl.
            if (StringsKt.contains(url, "bfzyap=1", false)) {
                Navigator.INSTANCE.openFlaggedUrl(fragment.getActivity(), url);
            } else if (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false)) {
                Navigator.INSTANCE.openUrl(fragment.getActivity(), url);
            }
            // True for every other URL, so a link with neither the marker nor an http or https
            // scheme is consumed without loading or opening anything.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    QuestWebViewClient(QuestFragment fragment, String loadUrl, Activity activity, boolean isFragment) {
        super(loadUrl, activity, isFragment);
        this.fragment = fragment;
    }

    final QuestFragment fragment;
}
