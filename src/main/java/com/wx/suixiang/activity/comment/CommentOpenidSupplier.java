/*
 * Kotlin zero-argument function that reads the current user's openid from CurrentUser;
 * CommentActivity passes INSTANCE to LazyKt.lazy to obtain its openid once.
 */
package com.wx.suixiang.activity.comment;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* package */final class CommentOpenidSupplier extends Lambda<String> implements Function0<String> {

    public static final CommentOpenidSupplier INSTANCE = new CommentOpenidSupplier();

    /*package*/ CommentOpenidSupplier() {
        super(0);
    }
    @Override public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }
}
