/*
 * Lets Java code hand the openid lookup to APIs that take a Kotlin Function0, such as LazyKt.lazy.
 * HuDongWebActivity does this with its own identical supplier.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0 that returns the login user's openid from CurrentUser.
 */
final class OpenidSupplier extends Lambda<String> implements Function0<String> {
    /**
     * A shared instance. Each invoke reads CurrentUser again, so nothing is cached here.
     */
    public static final OpenidSupplier INSTANCE = new OpenidSupplier();

    @Override
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    OpenidSupplier() {
        // An arity of 0 matches Function0.
        super(0);
    }
}
