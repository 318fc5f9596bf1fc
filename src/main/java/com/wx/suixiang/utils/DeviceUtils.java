/*
 * Returns the default WebView user agent string for the given context.
 */
package com.wx.suixiang.utils;

import android.content.Context;
import android.webkit.WebSettings;

public final class DeviceUtils {

    //系统WebView的UserAgent
    public static String getSystemUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
