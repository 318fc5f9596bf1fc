/*
 * A Kotlin Function0 built on Lambda with arity 0 that returns CurrentUser.INSTANCE.getOpenid() as
 * it is; callers share the single INSTANCE set in the static block.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; the openid is fetched again on each call rather than cached.
 */
final class ShouTuOpenIdSupplier extends Lambda<String> implements Function0<String> {
    public static final ShouTuOpenIdSupplier INSTANCE;

    @Override
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    ShouTuOpenIdSupplier() {
        super(0);
    }

    static {
        INSTANCE = new ShouTuOpenIdSupplier();
    }
}
