package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.AppConfig2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; each invoke asks AppConfig2 again, so the value is not cached.
 */
final class QuestOpenIdSupplier extends Lambda<String> implements Function0<String> {
    public static final QuestOpenIdSupplier INSTANCE;

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getDeviceInfo();
    }

    QuestOpenIdSupplier() {
        super(0);
    }

    static {
        INSTANCE = new QuestOpenIdSupplier();
    }
}
