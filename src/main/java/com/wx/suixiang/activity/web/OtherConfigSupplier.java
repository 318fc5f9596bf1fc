package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.AppConfig2;

/**
 * Supplies the base url from AppConfig2, reading it again on every invoke.
 */
final class OtherConfigSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final OtherConfigSupplier INSTANCE = new OtherConfigSupplier();

    @Override // Function0
    public final String invoke() {
        return AppConfig2.INSTANCE.getBaseUrl();
    }

    OtherConfigSupplier() {
        super(0);
    }
}
