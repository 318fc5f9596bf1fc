package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.AppConfig2;

/**
 * Shared instance that reads the current token from AppConfig2 on every invoke.
 */
final class MineOpenIdSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final MineOpenIdSupplier INSTANCE = new MineOpenIdSupplier();

    MineOpenIdSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getToken();
    }
}
