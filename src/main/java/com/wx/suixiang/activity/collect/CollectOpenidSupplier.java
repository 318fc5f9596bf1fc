/*
 * Kotlin zero-argument function whose invoke reads the current user's openid from CurrentUser on
 * each call; INSTANCE is the one shared instance.
 */
package com.wx.suixiang.activity.collect;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* package */final class CollectOpenidSupplier extends Lambda<String> implements Function0<String> {

    public static final CollectOpenidSupplier INSTANCE = new CollectOpenidSupplier();

    /*package*/ CollectOpenidSupplier() {
        super(0);
    }

    @Override public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }
}
