/*
 * Reports whether the device has a connected active network by asking the connectivity service
 * through MyApplication.mappContext, so callers need no Context of their own.
 */
package com.wx.suixiang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wx.suixiang.base.MyApplication;

/**
 *         网络状态
 */
public final class NetworkUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.mappContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
