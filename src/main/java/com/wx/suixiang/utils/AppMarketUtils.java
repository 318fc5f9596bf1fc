/*
 * Lists the package names of installed apps that can open a market details link for this app.
 */
package com.wx.suixiang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class AppMarketUtils {

    //手机里安装的应用市场(能打开market://的应用)的包名
    public static List<String> getInstalled(Context context) {
        // The link names this app's own package, and apps are matched by the market: scheme. Only
        // the package manager is queried; no market is contacted.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        List<String> markets = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            // One market can expose several matching activities, so duplicates are skipped while
            // keeping first-seen order. If no app matches, the list is empty.
            if (!markets.contains(packageName)) {
                markets.add(packageName);
            }
        }
        return markets;
    }
}
