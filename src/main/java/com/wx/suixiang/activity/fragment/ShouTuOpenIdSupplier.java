package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.AppConfig2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; the device info is fetched again on each call rather than cached.
 */
final class ShouTuOpenIdSupplier extends Lambda<String> implements Function0<String> {
    public static final ShouTuOpenIdSupplier INSTANCE;

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getDeviceInfo();
    }

    ShouTuOpenIdSupplier() {
        super(0);
    }

    static {
        INSTANCE = new ShouTuOpenIdSupplier();
    }
}
