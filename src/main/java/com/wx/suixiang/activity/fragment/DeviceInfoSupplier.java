package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.AppConfig2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; each invoke asks AppConfig2 again, so the value is not cached.
 */
final class DeviceInfoSupplier extends Lambda<String> implements Function0<String> {
    public static final DeviceInfoSupplier INSTANCE;

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getDeviceInfo();
    }

    DeviceInfoSupplier() {
        super(0);
    }

    static {
        INSTANCE = new DeviceInfoSupplier();
    }
}
