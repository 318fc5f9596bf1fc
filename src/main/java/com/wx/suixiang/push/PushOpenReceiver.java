/*
 * Handles a tap on a JPush notification. It copies the url, type, source, sourceId and clazz
 * fields of the notification's JSON extras into MyApplication, then raises the needEnterPushWeb
 * flag that MainActivity acts on. When the app is in the background, it also brings MainActivity
 * to the front so that handling runs.
 */
package com.wx.suixiang.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.base.MyApplication;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * 极光推送: a tapped notification leaves the pushed article for MainActivity, which opens it on its
 * next onResume (PushWebRunnable).
 */
public class PushOpenReceiver extends BroadcastReceiver {
    private static final String TAG = "PushOpenReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other JPush broadcast is ignored.
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String extras = bundle != null ? bundle.getString(JPushInterface.EXTRA_EXTRA) : null;
        Log.i(TAG, "用户点击打开了通知::extras = " + extras);
        try {
            // Missing or malformed extras make this throw, and the catch returns before the flag
            // is set or the app is brought forward. optString gives "" for an absent key, so a
            // JSON object without "url" still raises the flag, with an empty url.
            JSONObject json = new JSONObject(extras);
            MyApplication.Companion.setJgPushUrl(json.optString("url"));
            MyApplication.Companion.setJgPushType(json.optString("type"));
            MyApplication.Companion.setJgPushSource(json.optString("source"));
            MyApplication.Companion.setJgPushSourceId(json.optString("sourceId"));
            MyApplication.Companion.setJgPushClazz(json.optString("clazz"));
            // Set last, so the flag is raised only after all five fields have been stored.
            MyApplication.Companion.setNeedEnterPushWeb(1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 应用在后台时带到前台, MainActivity.onResume 打开推送文章
        if (MyApplication.Companion.isEnterBackground()) {
            // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
            // removes the screens above an existing MainActivity.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
