/*
 * Zero-argument Kotlin function object that returns AppInfo's openid on every call; it reads
 * AppInfo, not CurrentUser as the fragment suppliers do.
 */
package com.wx.suixiang.activity.main;

import kotlin.jvm.internal.Lambda;

import com.wx.suixiang.utils.AppInfo;

final class MainOpenIdSupplier extends Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final MainOpenIdSupplier INSTANCE = new MainOpenIdSupplier();

    MainOpenIdSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return AppInfo.INSTANCE.getOpenid();
    }
}
