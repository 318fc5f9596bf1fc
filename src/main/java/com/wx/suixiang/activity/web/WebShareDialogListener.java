/*
 * Shares OtherWebDetailActivity's content through the item chosen in the dialog. Each click stores
 * the WeChat package and app id in WechatSp and fills a blank title or text with the page title.
 * It then saves the share info with the tag and formats the image URL. Finally it dispatches on
 * the tag: "weixin" shares the url and "weixintmline" shares the wxurl, each as a video when
 * artClassify is "1" and as an article otherwise. "system" sends a link, and "copylink" copies to
 * the clipboard. Other tags do nothing after the save.
 */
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
    final OtherWebDetailActivity activity;
    final DatasBean shareInfo;

    WebShareDialogListener(OtherWebDetailActivity activity, DatasBean shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onItemClick(Dialog dialog, String tag) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(tag, "tag");

        // These keys are written on every click, including "system" and "copylink".
        WechatSp.with(MyApplication.Companion.getMappContext()).putString(
                "wechat_share_pkg_key", ImageUrlUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString(
                "wechat_share_appid_key", ImageUrlUtils.getWechatShareAppId());

        // A missing or empty title or text falls back to the WebView page title.
        String title = shareInfo.getTitle() != null ? shareInfo.getTitle() : "";
        String text = shareInfo.getText() != null ? shareInfo.getText() : "";
        if (Intrinsics.areEqual(title, "")) {
            // "" + getTitle() turns a null page title into the text "null".
            title = "" + OtherWebDetailActivity.getWebView(activity).getTitle();
            // The filled value is written back so that saveShareInfo and the copylink text see it.
            shareInfo.setTitle(title);
        }
        if (Intrinsics.areEqual(text, "")) {
            text = "" + OtherWebDetailActivity.getWebView(activity).getTitle();
            shareInfo.setText(text);
        }

        // Saving happens after the blanks are filled and before any share is sent.
        OtherWebDetailActivity.saveShareInfo(activity, shareInfo, tag);

        OtherWebDetailActivity.logPrint(activity, activity,
                OtherWebDetailActivity.getTag(activity),
                "mDatas.image = " + shareInfo.getImage());
        // A null image becomes "null" before formatting.
        String picUrl = ImageUrlUtils.formatUrl("" + shareInfo.getImage());
        OtherWebDetailActivity.logPrint(activity, activity,
                OtherWebDetailActivity.getTag(activity),
                "picUrl = " + picUrl);

        switch (tag) {
            case "weixin":
                // A chat share uses url, while the timeline branch below uses wxurl.
                String sessionUrl = "" + shareInfo.getUrl();
                if (Intrinsics.areEqual(OtherWebDetailActivity.getArtClassify(activity), "1")) {
                    SocialShareHelper.INSTANCE.shareVideoToSession(sessionUrl, title, text, picUrl);
                } else {
                    SocialShareHelper.INSTANCE.shareArticleToSession(sessionUrl, title, text, picUrl);
                }
                break;
            case "weixintmline":
                String timelineUrl = "" + shareInfo.getWxurl();
                if (Intrinsics.areEqual(OtherWebDetailActivity.getArtClassify(activity), "1")) {
                    SocialShareHelper.INSTANCE.shareVideoToTimeline(timelineUrl, title, text, picUrl);
                } else {
                    SocialShareHelper.INSTANCE.shareArticleToTimeline(timelineUrl, title, text, picUrl);
                }
                break;
            case "system":
                // The system share sends only the title and url, not the text.
                ShareContextHelper.INSTANCE.shareArticleLink(activity, "" + title, "" + shareInfo.getUrl());
                break;
            case "copylink":
                // With title "A" and url "u", the clipboard gets "A。详情链接>>>\nu". The title here is
                // the value already filled above.
                ImageUrlUtils.copyToClipboard(shareInfo.getTitle() + "。详情链接>>>\n" + shareInfo.getUrl(), activity);
                break;
        }
    }
}
