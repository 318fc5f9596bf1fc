/*
 * All public share methods funnel into a few private paths. shareToFriend and shareTextToFriend
 * send text to WeChat's friend screen. shareToMoments hands a Glide bitmap load to
 * ShareImageTarget. startShare builds the explicit-component text intent used for WeChat friends
 * and for QQ. Intents start from MyApplication's context, except for QQ, which uses the given
 * activity; NEW_TASK is added to every intent built here. A failure to start an app is caught: it
 * is printed for WeChat and reported to the listener for QQ.
 */
package com.wx.suixiang.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.wx.suixiang.base.MyApplication;

/**
 * Shares to WeChat and QQ by starting their share screens with intents, and saves pictures to
 * the gallery.
 * Friend (session) shares send the title and link as text; moments (timeline) shares load the
 * picture first and send it with the title and link as its description (ShareImageTarget).
 */
public final class SocialShareHelper {

    /**
     * The single instance; instance on the next line is the same object under a second name.
     */
    public static final SocialShareHelper INSTANCE = new SocialShareHelper();
    public static final SocialShareHelper instance = INSTANCE;

    /**
     * These are explicit package and activity names. If WeChat or QQ is absent or the activity
     * does not exist, startActivity throws ActivityNotFoundException, which the callers catch.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_SHARE_UI = "com.tencent.mobileqq.activity.JumpActivity";

    private SocialShareHelper() {
    }

    /**
     * The friend and session variants for video, web and article all build the same title,
     * description and url text through shareToFriend.
     */
    public final void shareVideoToFriend(String url, String title, String desc, String imageUrl) {
        shareToFriend(url, title, desc);
    }

    public final void shareWebToFriend(String url, String title, String desc, String imageUrl) {
        shareToFriend(url, title, desc);
    }

    public final void shareVideoToSession(String url, String title, String desc, String imageUrl) {
        shareToFriend(url, title, desc);
    }

    public final void shareArticleToSession(String url, String title, String desc, String imageUrl) {
        shareToFriend(url, title, desc);
    }

    /**
     * The moments and timeline variants all go through shareToMoments, which needs imageUrl to
     * load the picture.
     */
    public final void shareVideoToMoments(String url, String title, String desc, String imageUrl) {
        shareToMoments(url, title, imageUrl);
    }

    public final void shareWebToMoments(String url, String title, String desc, String imageUrl) {
        shareToMoments(url, title, imageUrl);
    }

    public final void shareVideoToTimeline(String url, String title, String desc, String imageUrl) {
        shareToMoments(url, title, imageUrl);
    }

    public final void shareArticleToTimeline(String url, String title, String desc, String imageUrl) {
        shareToMoments(url, title, imageUrl);
    }

    /**
     * Sends the link alone to a WeChat friend.
     */
    public final void shareLink(String url) {
        shareTextToFriend(url);
    }

    /**
     * Sends title, description and link to QQ. A failure to start QQ goes to the listener's
     * onError.
     */
    public final void shareToQQ(Activity activity, String title, String desc, String url, String imageUrl, IUiListener listener) {
        try {
            startShare(activity, QQ_PACKAGE, QQ_SHARE_UI, title + "\n" + desc + "\n" + url);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null"; the listener
            // receives -1 as the error code.
            listener.onError(new UiError(-1, String.valueOf(e.getMessage()), null));
        }
    }

    /**
     * Saves the picture to the gallery, then opens WeChat moments with it.
     */
    public final void saveAndShareToMoments(Bitmap bitmap) {
        // The application context has no task of its own, hence NEW_TASK on the intent below.
        Context context = MyApplication.Companion.getMappContext();
        // insertImage returns the saved content URI as a string, or null when the save fails. The
        // title is "share_" followed by the current milliseconds, so saves made in different
        // milliseconds get different titles.
        String savedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        // On a failed save nothing is opened and the caller is not told.
        if (savedUri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_TIMELINE_UI));
            intent.setType("image/*");
            // The read grant lets WeChat open the content URI passed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(savedUri));
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareToFriend(String url, String title, String desc) {
        shareTextToFriend(title + "\n" + desc + "\n" + url);
    }

    private void shareTextToFriend(String text) {
        try {
            startShare(MyApplication.Companion.getMappContext(), WECHAT_PACKAGE, WECHAT_FRIEND_UI, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToMoments(String url, String title, String imageUrl) {
        Context context = MyApplication.Companion.getMappContext();
        // Glide loads asynchronously, so this returns before anything is shared; the share happens
        // only once ShareImageTarget receives the bitmap. Passing the application context ties the
        // load to the application's lifetime rather than to a screen.
        Glide.with(context).asBitmap().load(imageUrl)
                .into(new ShareImageTarget(new ShareSession(context, title + "\n" + url)));
    }

    private void startShare(Context context, String packageName, String className, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws if no activity matches the component; every caller wraps this call in try/catch.
        context.startActivity(intent);
    }
}
