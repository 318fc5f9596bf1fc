/*
 * Static helpers: UTF-8 URL encoding and decoding that fall back to the input, an ad-url match,
 * completion of protocol-relative image links, clipboard copy, and the share package and app id
 * kept in preferences under AppConfig keys.
 */
package com.wx.suixiang.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.wx.suixiang.base.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 *         链接编码、图片链接、剪贴板、分享包名的工具
 */
public final class ImageUrlUtils {

    //URL编码(UTF-8)
    public static String encode(String text) {
        try {
            // Uses form encoding: "a b&c" becomes "a+b%26c". The fallback below cannot run with
            // UTF-8, which every Java runtime supports.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    //URL解码(UTF-8)
    public static String decodeStrToUTF8(String text) {
        try {
            // Only the encoding exception is caught; a malformed escape such as "%zz" throws
            // IllegalArgumentException to the caller.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    //请求的url是否是广告主的url
    public static boolean urlMatches(String url, String advUrl) {
        // Every string contains "", so an empty advUrl is rejected first rather than matching
        // every url; a null url gives false.
        return url != null && !"".equals(advUrl) && url.contains(advUrl);
    }

    //补全缺少协议的图片链接("//...")
    public static String formatUrl(String url) {
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getWechatSharePackage() {
        return PrefsHelper.getString(MyApplication.mappContext, AppConfig.INSTANCE.getSharePkgKey(), "");
    }

    public static String getWechatShareAppId() {
        return PrefsHelper.getString(MyApplication.mappContext, AppConfig.INSTANCE.getShareAppIdKey(), "");
    }

    //保存分享用的包名和微信appid
    public static void saveSharePkgInfo(String packageName, String appId) {
        PrefsHelper.putString(MyApplication.mappContext, AppConfig.INSTANCE.getSharePkgKey(), packageName);
        PrefsHelper.putString(MyApplication.mappContext, AppConfig.INSTANCE.getShareAppIdKey(), appId);
    }

    //有分享包名时直接分享
    public static boolean shouldUseDirectShare() {
        // An empty stored package, the default when saveSharePkgInfo has never run, means no
        // direct share.
        return !"".equals(getWechatSharePackage());
    }
}
