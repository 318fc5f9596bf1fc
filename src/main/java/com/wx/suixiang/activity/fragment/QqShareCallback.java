/*
 * Used for a MineSTResponse item in MineFragment. onShare checks its six arguments and passes
 * title, description, URL and image to SocialShareHelper.shareToQQ together with the fragment's
 * activity. onShareContext passes plain text to ShareContextHelper. Both paths need the fragment's
 * activity.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.app.FragmentActivity;

import com.wx.suixiang.callback.ShareActionListener;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.share.ShareContextHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share listener for a MineSTResponse item that sends every share to QQ, whatever its type.
 */
public final class QqShareCallback implements ShareActionListener {
    final MineFragment mineFragment;
    final MineSTResponse.DatasBean datasBean;
    final String shareType;

    @Override
    public void onShare(String shareTypeCall, String shareTargetCall, String shareTitleCall, String shareDescCall, String shareImageUrlCall, String shareUrlCall) {
        // The type is checked non-null but not branched on, so video and web take the same path.
        Intrinsics.checkParameterIsNotNull(shareTypeCall, "shareTypeCall");
        Intrinsics.checkParameterIsNotNull(shareTargetCall, "shareTargetCall");
        Intrinsics.checkParameterIsNotNull(shareTitleCall, "shareTitleCall");
        Intrinsics.checkParameterIsNotNull(shareDescCall, "shareDescCall");
        Intrinsics.checkParameterIsNotNull(shareImageUrlCall, "shareImageUrlCall");
        Intrinsics.checkParameterIsNotNull(shareUrlCall, "shareUrlCall");
        // The activity is read at share time, after the argument checks, so a null argument throws
        // before the activity is looked up.
        FragmentActivity activity = mineFragment.getActivity();
        // This check throws at once on a null activity, so shareToQQ never receives null.
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        // The argument order is title, description, URL, image, unlike the URL-first moments and
        // friend calls. EmptyUiListener drops the result.
        SocialShareHelper.INSTANCE.shareToQQ(activity, shareTitleCall, shareDescCall, shareUrlCall, shareImageUrlCall, new EmptyUiListener());
    }

    @Override
    public void onShareContext(String shareTarget, String shareContextCall) {
        // Only the text is checked, so shareTarget may be null.
        Intrinsics.checkParameterIsNotNull(shareContextCall, "shareContextCall");
        FragmentActivity activity = mineFragment.getActivity();
        // The fragment must still be attached when either callback fires.
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        ShareContextHelper.INSTANCE.shareContext(activity, shareContextCall);
    }

    /**
     * Package-private, so only code in this package builds it; the three values are stored as
     * given.
     */
    QqShareCallback(MineFragment mineFragment, MineSTResponse.DatasBean datasBean, String shareType) {
        this.mineFragment = mineFragment;
        this.datasBean = datasBean;
        this.shareType = shareType;
    }
}
