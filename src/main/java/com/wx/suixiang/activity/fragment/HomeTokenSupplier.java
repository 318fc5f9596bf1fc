package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.AppConfig2;

/**
 * Shared instance that reads the current token from AppConfig2 on every invoke.
 */
final class HomeTokenSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final HomeTokenSupplier INSTANCE = new HomeTokenSupplier();

    HomeTokenSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getToken();
    }
}
