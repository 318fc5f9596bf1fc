/*
 * Backs HuDongWebActivity's lazy mOpenId. Each invoke reads CurrentUser afresh, but the Lazy keeps
 * only the value returned on first access.
 */
package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.CurrentUser;

/**
 * Supplies the login user's openid from CurrentUser, reading it again on every invoke.
 */
final class HuDongOpenidSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    /**
     * A single shared instance is enough because the supplier has no fields.
     */
    public static final HuDongOpenidSupplier INSTANCE = new HuDongOpenidSupplier();

    @Override // Function0
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    HuDongOpenidSupplier() {
        super(0);
    }
}
