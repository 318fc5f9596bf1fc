/*
 * Builds plain-text ACTION_SEND intents and always shows them through a system chooser, so the
 * user picks the receiving app. INSTANCE is the only instance, since the constructor is private.
 * shareContextLink decodes its text and delegates to shareContext, while shareArticleLink builds
 * its own intent that also carries a subject.
 */
package com.wx.suixiang.share;

import android.app.Activity;
import android.content.Intent;

import com.wx.suixiang.utils.ImageUrlUtils;

/**
 * Shares a text ("context") through the system share chooser.
 */
public final class ShareContextHelper {

    public static final ShareContextHelper INSTANCE = new ShareContextHelper();

    private ShareContextHelper() {
    }

    public final void shareContext(Activity activity, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * Offers an article's title and link to the system share chooser ("系统分享"), the title also
     * as the subject.
     */
    public final void shareArticleLink(Activity activity, String title, String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Concatenating with "" turns a null title into the text "null" instead of a null extra.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "。详情链接>>>\n" + url);
        activity.startActivity(Intent.createChooser(shareIntent, "系统分享"));
    }

    /**
     * The text is an escaped link; it is decoded before sharing.
     */
    public final void shareContextLink(Activity activity, String link) {
        // Example: "a%20b+c" is shared as "a b c", since URL decoding also turns '+' into a space.
        shareContext(activity, ImageUrlUtils.decodeStrToUTF8(link));
    }
}
