package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.AppConfig2;

/**
 * Supplies the user's openid from AppConfig2 (its getBaseUrl returns the openid), reading it
 * again on every invoke.
 */
final class OtherOpenidSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final OtherOpenidSupplier INSTANCE = new OtherOpenidSupplier();

    @Override // Function0
    public final String invoke() {
        return AppConfig2.INSTANCE.getBaseUrl();
    }

    OtherOpenidSupplier() {
        super(0);
    }
}
