package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.AppConfig2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; each invoke queries AppConfig2 for the device info again.
 */
final class VideoOpenIdSupplier extends Lambda<String> implements Function0<String> {
    public static final VideoOpenIdSupplier INSTANCE;

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getDeviceInfo();
    }

    VideoOpenIdSupplier() {
        super(0);
    }

    static {
        INSTANCE = new VideoOpenIdSupplier();
    }
}
