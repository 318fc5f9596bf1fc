package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0 that returns the login user's openid from CurrentUser.
 */
final class ConfigStringSupplier extends Lambda<String> implements Function0<String> {
    /**
     * A shared instance. Each invoke reads CurrentUser again, so nothing is cached here.
     */
    public static final ConfigStringSupplier INSTANCE = new ConfigStringSupplier();

    @Override
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    ConfigStringSupplier() {
        // An arity of 0 matches Function0.
        super(0);
    }
}
