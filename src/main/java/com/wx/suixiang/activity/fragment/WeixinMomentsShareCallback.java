/*
 * Posts a MineFragment item to moments through SocialShareHelper. onShare chooses the video or web
 * moments call from the share type and passes URL, title, description and image, with no activity
 * involved. onShareContext needs the fragment's activity to hand plain text to ShareContextHelper.
 * It differs from the friend listener only in the helper methods it calls.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.app.FragmentActivity;

import com.wx.suixiang.callback.ShareActionListener;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.share.ShareContextHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share listener for a MineSTResponse item that posts to moments instead of to a single friend.
 */
public final class WeixinMomentsShareCallback implements ShareActionListener {
    final MineFragment mineFragment;
    final MineSTResponse.DatasBean datasBean;
    final String shareType;

    @Override
    public void onShare(String shareTypeCall, String shareTargetCall, String shareTitleCall, String shareDescCall, String shareImageUrlCall, String shareUrlCall) {
        // All six arguments are required non-null, even those the chosen branch uses in the same
        // way.
        Intrinsics.checkParameterIsNotNull(shareTypeCall, "shareTypeCall");
        Intrinsics.checkParameterIsNotNull(shareTargetCall, "shareTargetCall");
        Intrinsics.checkParameterIsNotNull(shareTitleCall, "shareTitleCall");
        Intrinsics.checkParameterIsNotNull(shareDescCall, "shareDescCall");
        Intrinsics.checkParameterIsNotNull(shareImageUrlCall, "shareImageUrlCall");
        Intrinsics.checkParameterIsNotNull(shareUrlCall, "shareUrlCall");
        // The type must equal "video" exactly. Everything else, including an unknown type, goes
        // out as a web share.
        if (Intrinsics.areEqual("video", shareTypeCall)) {
            // Receives exactly the values the web branch would, so a change of type changes only
            // the helper method.
            SocialShareHelper.INSTANCE.shareVideoToMoments(shareUrlCall, shareTitleCall, shareDescCall, shareImageUrlCall);
        } else {
            SocialShareHelper.INSTANCE.shareWebToMoments(shareUrlCall, shareTitleCall, shareDescCall, shareImageUrlCall);
        }
    }

    @Override
    public void onShareContext(String shareTarget, String shareContextCall) {
        // shareTarget is not checked, so a null target is accepted.
        Intrinsics.checkParameterIsNotNull(shareContextCall, "shareContextCall");
        // Taken when the text share arrives, not when the listener is built.
        FragmentActivity activity = mineFragment.getActivity();
        // A null activity from a detached fragment throws here instead of reaching the helper.
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        // Text shares go through the same helper as the other share listeners.
        ShareContextHelper.INSTANCE.shareContext(activity, shareContextCall);
    }

    /**
     * Package-private; stores the fragment, item and share type exactly as passed.
     */
    WeixinMomentsShareCallback(MineFragment mineFragment, MineSTResponse.DatasBean datasBean, String shareType) {
        this.mineFragment = mineFragment;
        this.datasBean = datasBean;
        this.shareType = shareType;
    }
}
