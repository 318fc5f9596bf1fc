package com.wx.suixiang.activity.comment;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* package */final class CommentOpenidProvider extends Lambda<String> implements Function0<String> {
    /**
     * Each invoke reads the openid from CurrentUser, just as CommentOpenidSupplier does.
     */
    public static final CommentOpenidProvider INSTANCE = new CommentOpenidProvider();

    /*package*/ CommentOpenidProvider() {
        super(0);
    }
    @Override public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }
}
