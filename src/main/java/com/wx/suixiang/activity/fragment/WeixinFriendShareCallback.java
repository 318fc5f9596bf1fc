/*
 * Implements ShareActionListener for MineFragment. onShare chooses SocialShareHelper's video or
 * web friend share by the share type and passes URL, title, description and image in that order.
 * It passes no activity, so only the text path depends on the fragment. onShareContext forwards
 * plain text through ShareContextHelper with the fragment's activity.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.app.FragmentActivity;

import com.wx.suixiang.callback.ShareActionListener;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.share.ShareContextHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share listener for a MineSTResponse item that sends shares to a friend through
 * SocialShareHelper.
 */
public final class WeixinFriendShareCallback implements ShareActionListener {
    final MineFragment mineFragment;
    final MineSTResponse.DatasBean datasBean;
    final String shareType;

    @Override
    public void onShare(String shareTypeCall, String shareTargetCall, String shareTitleCall, String shareDescCall, String shareImageUrlCall, String shareUrlCall) {
        // Every argument must be non-null. A null throws here before any share starts.
        Intrinsics.checkParameterIsNotNull(shareTypeCall, "shareTypeCall");
        Intrinsics.checkParameterIsNotNull(shareTargetCall, "shareTargetCall");
        Intrinsics.checkParameterIsNotNull(shareTitleCall, "shareTitleCall");
        Intrinsics.checkParameterIsNotNull(shareDescCall, "shareDescCall");
        Intrinsics.checkParameterIsNotNull(shareImageUrlCall, "shareImageUrlCall");
        Intrinsics.checkParameterIsNotNull(shareUrlCall, "shareUrlCall");
        // Only the exact type "video" takes the video path. Any other value, including empty, is
        // shared as a web page.
        if (Intrinsics.areEqual("video", shareTypeCall)) {
            // Both branches pass the same four values in the same order; only the helper method
            // differs.
            SocialShareHelper.INSTANCE.shareVideoToFriend(shareUrlCall, shareTitleCall, shareDescCall, shareImageUrlCall);
        } else {
            SocialShareHelper.INSTANCE.shareWebToFriend(shareUrlCall, shareTitleCall, shareDescCall, shareImageUrlCall);
        }
    }

    @Override
    public void onShareContext(String shareTarget, String shareContextCall) {
        // Only the text is checked, so shareTarget may be null.
        Intrinsics.checkParameterIsNotNull(shareContextCall, "shareContextCall");
        // Read at call time, so it reflects whether the fragment is attached when the text share
        // arrives.
        FragmentActivity activity = mineFragment.getActivity();
        // The fragment must be attached when a text share arrives, or this check throws.
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        // Only the context text is passed on, together with the host activity.
        ShareContextHelper.INSTANCE.shareContext(activity, shareContextCall);
    }

    /**
     * Package-private constructor; the item and share type are stored as given.
     */
    WeixinFriendShareCallback(MineFragment mineFragment, MineSTResponse.DatasBean datasBean, String shareType) {
        this.mineFragment = mineFragment;
        this.datasBean = datasBean;
        this.shareType = shareType;
    }
}
