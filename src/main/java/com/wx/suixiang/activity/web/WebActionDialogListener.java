/*
 * On a share-dialog click, the tag is stored as the share target only while a share is pending.
 * The tag is then passed to invokeShareTarget in every case.
 */
package com.wx.suixiang.activity.web;

import android.app.Dialog;

import com.wx.suixiang.listener.DialogItemClickListener;

import kotlin.jvm.internal.Intrinsics;

// Handles the item chosen in the share dialog of WebDetailActivity
public final class WebActionDialogListener implements DialogItemClickListener {
    final WebDetailActivity activity;

    @Override
    public void onItemClick(Dialog dialog, String tag) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        // The pending flag is set in DetailWebViewClient.onPageFinished for the first-use guide
        // state.
        if (WebDetailActivity.isSharePending(activity)) {
            WebDetailActivity.setShareTarget(activity, String.valueOf(tag));
        }
        WebDetailActivity.invokeShareTarget(activity, tag);
    }

    WebActionDialogListener(WebDetailActivity activity) {
        this.activity = activity;
    }
}
