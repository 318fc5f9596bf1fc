/*
 * Opens a pending push once, using push fields held on MyApplication.Companion. Nothing happens
 * unless isNeedEnterPushWeb is 1 and type, URL, source, source id and class are all set. With the
 * flag off it only logs; with a field missing it returns silently and leaves the flag and fields
 * for a later run. Source "bd" opens through openBdArticle with the id and class, type "other"
 * opens a plain web page, and anything else opens a pushed article.
 */
package com.wx.suixiang.activity.main;

import kotlin.jvm.internal.Intrinsics;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.Navigator;

final class PushWebRunnable implements Runnable {
    final MainActivity activity;

    PushWebRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (MyApplication.Companion.isNeedEnterPushWeb() != 1) {
            MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "不需要去推送文章");
        } else if (MyApplication.Companion.getJgPushType() == null || MyApplication.Companion.getJgPushUrl() == null || MyApplication.Companion.getJgPushSource() == null || MyApplication.Companion.getJgPushSourceId() == null || MyApplication.Companion.getJgPushClazz() == null) {
        } else {
            String pushUrl = Intrinsics.stringPlus(MyApplication.Companion.getJgPushUrl(), "");
            String pushReasonId = MyApplication.Companion.getJgPushSourceId();
            if (pushReasonId == null) {
                pushReasonId = "0";
            }
            String pushType = MyApplication.Companion.getJgPushClazz();
            if (pushType == null) {
                pushType = "0";
            }
            if (Intrinsics.areEqual(MyApplication.Companion.getJgPushSource(), "bd")) {
                Navigator.INSTANCE.openBdArticle(this.activity, pushUrl, pushReasonId, pushType);
            } else if (Intrinsics.areEqual(MyApplication.Companion.getJgPushType(), "other")) {
                Navigator.INSTANCE.openPushedWebPage(this.activity, pushUrl);
            } else {
                Navigator.INSTANCE.openPushedArticle(this.activity, pushUrl);
            }
            // Clearing the flag and fields after navigating means a later run only logs until a
            // new push sets them again.
            MyApplication.Companion.setNeedEnterPushWeb(0);
            MyApplication.Companion.setJgPushType(null);
            MyApplication.Companion.setJgPushUrl(null);
            MyApplication.Companion.setJgPushSource(null);
            MyApplication.Companion.setJgPushClazz(null);
        }
    }
}
