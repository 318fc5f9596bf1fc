/*
 * A Kotlin Function0 whose single, eagerly created INSTANCE returns
 * CurrentUser.INSTANCE.getOpenid() unchanged and holds no state of its own.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.CurrentUser;

/**
 * Shared instance that reads the login user's openid from CurrentUser on every invoke.
 */
final class MineOpenIdSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final MineOpenIdSupplier INSTANCE = new MineOpenIdSupplier();

    MineOpenIdSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }
}
