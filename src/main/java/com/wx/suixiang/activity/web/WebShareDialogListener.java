package com.wx.suixiang.activity.web;

import android.app.Dialog;

import com.tencent.mm.opensdk.utils.WechatSp;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.listener.DialogItemClickListener;
import com.wx.suixiang.net.response.OtherArtShareInfoResponse.DatasBean;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.share.ShareContextHelper;
import com.wx.suixiang.utils.ImageUrlUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share dialog listener for OtherWebDetailActivity.
 */
public final class WebShareDialogListener implements DialogItemClickListener {
    /**
     * The share data is changed in place below when its title or text is empty.
     */
    final OtherWebDetailActivity activity;
    final DatasBean shareInfo;

    WebShareDialogListener(OtherWebDetailActivity activity, DatasBean shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onItemClick(Dialog dialog, String s) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(s, "tag");

        // Both WeChat keys are written before the switch, so they are refreshed for the system and
        // copylink shares too.
        WechatSp.with(MyApplication.Companion.getMappContext()).putString(
                "wechat_share_pkg_key", ImageUrlUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString(
                "wechat_share_appid_key", ImageUrlUtils.getWechatShareAppId());

        // A missing or empty title or text falls back to the WebView page title.
        String str_title = shareInfo.getTitle() != null ? shareInfo.getTitle() : "";
        String str_text = shareInfo.getText() != null ? shareInfo.getText() : "";
        if (Intrinsics.areEqual(str_title, "")) {
            str_title = "" + OtherWebDetailActivity.getWebView(activity).getTitle();
            // The fallback is written back so saveShareInfo and the copylink branch see it.
            shareInfo.setTitle(str_title);
        }
        if (Intrinsics.areEqual(str_text, "")) {
            str_text = "" + OtherWebDetailActivity.getWebView(activity).getTitle();
            shareInfo.setText(str_text);
        }

        // This runs after the fallback, so the saved info holds the filled title and text.
        OtherWebDetailActivity.saveShareInfo(activity, shareInfo, s);

        OtherWebDetailActivity.logPrint(activity, activity,
                OtherWebDetailActivity.getTag(activity),
                "mDatas.image = " + shareInfo.getImage());
        String str_image = "" + shareInfo.getImage();
        str_image = ImageUrlUtils.formatUrl(str_image);
        String picUrl = str_image;
        OtherWebDetailActivity.logPrint(activity, activity,
                OtherWebDetailActivity.getTag(activity),
                "picUrl = " + picUrl);

        switch (s) {
            case "weixin":
                str_title = "" + str_title;
                str_text = "" + str_text;
                String WebpageUrl_wx = "" + shareInfo.getUrl();
                // Classify "1" selects the video share; any other value shares as an article.
                if (Intrinsics.areEqual(OtherWebDetailActivity.getArtClassify(activity), "1")) {
                    SocialShareHelper.INSTANCE.shareVideoToSession(WebpageUrl_wx, str_title, str_text, picUrl);
                } else {
                    SocialShareHelper.INSTANCE.shareArticleToSession(WebpageUrl_wx, str_title, str_text, picUrl);
                }
                break;
            case "weixintmline":
                str_title = "" + str_title;
                str_text = "" + str_text;
                // The timeline share uses wxurl, while the session and system shares use url.
                String WebpageUrl_wxtml = "" + shareInfo.getWxurl();
                if (Intrinsics.areEqual(OtherWebDetailActivity.getArtClassify(activity), "1")) {
                    SocialShareHelper.INSTANCE.shareVideoToTimeline(WebpageUrl_wxtml, str_title, str_text, picUrl);
                } else {
                    SocialShareHelper.INSTANCE.shareArticleToTimeline(WebpageUrl_wxtml, str_title, str_text, picUrl);
                }
                break;
            case "system":
                ShareContextHelper.INSTANCE.shareArticleLink(activity, "" + str_title, "" + shareInfo.getUrl());
                break;
            case "copylink":
                // These fields come from shareInfo, which already holds any fallback title set
                // above.
                ImageUrlUtils.copyToClipboard(shareInfo.getTitle() + "。详情链接>>>\n" + shareInfo.getUrl(), activity);
                break;
        }
    }
}
