/*
 * Carries out share actions started from MineFragment. onShare decodes the share URL with
 * ImageUrlUtils.decodeStrToUTF8 and passes only that URL to SocialShareHelper.shareLink. Its type,
 * target, title, description and image arguments go no further than the null checks.
 * onShareContext hands the context string and the fragment's activity to ShareContextHelper.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.app.FragmentActivity;

import com.wx.suixiang.callback.ShareActionListener;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.share.ShareContextHelper;
import com.wx.suixiang.utils.ImageUrlUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDecodedUrlCallback implements ShareActionListener {
    final MineFragment mineFragment;
    final MineSTResponse.DatasBean datasBean;
    final String shareType;

    @Override
    public void onShare(String shareTypeCall, String shareTargetCall, String shareTitleCall, String shareDescCall, String shareImageUrlCall, String shareUrlCall) {
        // Each of the six checks throws if its argument is null, so a null title or image aborts
        // the share even though only the URL is used.
        Intrinsics.checkParameterIsNotNull(shareTypeCall, "shareTypeCall");
        Intrinsics.checkParameterIsNotNull(shareTargetCall, "shareTargetCall");
        Intrinsics.checkParameterIsNotNull(shareTitleCall, "shareTitleCall");
        Intrinsics.checkParameterIsNotNull(shareDescCall, "shareDescCall");
        Intrinsics.checkParameterIsNotNull(shareImageUrlCall, "shareImageUrlCall");
        Intrinsics.checkParameterIsNotNull(shareUrlCall, "shareUrlCall");
        String decodedUrl = ImageUrlUtils.decodeStrToUTF8(shareUrlCall);
        // Throws IllegalStateException if the decoder returns null, before anything is shared.
        Intrinsics.checkExpressionValueIsNotNull(decodedUrl, "UtilsString.decodeStrToUTF8(shareUrlCall)");
        SocialShareHelper.INSTANCE.shareLink(decodedUrl);
    }

    @Override
    public void onShareContext(String shareTarget, String shareContextCall) {
        // Only the context string is checked; shareTarget may be null and is passed nowhere.
        Intrinsics.checkParameterIsNotNull(shareContextCall, "shareContextCall");
        FragmentActivity activity = mineFragment.getActivity();
        // Throws if the fragment is no longer attached to an activity, since getActivity then
        // returns null.
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        ShareContextHelper.INSTANCE.shareContextLink(activity, shareContextCall);
    }

    ShareDecodedUrlCallback(MineFragment mineFragment, MineSTResponse.DatasBean datasBean, String shareType) {
        this.mineFragment = mineFragment;
        this.datasBean = datasBean;
        this.shareType = shareType;
    }
}
