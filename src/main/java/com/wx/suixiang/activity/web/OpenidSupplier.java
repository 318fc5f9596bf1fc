package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.AppConfig2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0 that returns the user's openid from AppConfig2 (its getConfigValue returns the openid).
 */
final class OpenidSupplier extends Lambda<String> implements Function0<String> {
    /**
     * A shared instance. Each invoke reads AppConfig2 again, so nothing is cached here.
     */
    public static final OpenidSupplier INSTANCE = new OpenidSupplier();

    @Override
    public final String invoke() {
        return AppConfig2.INSTANCE.getConfigValue();
    }

    OpenidSupplier() {
        // An arity of 0 matches Function0.
        super(0);
    }
}
