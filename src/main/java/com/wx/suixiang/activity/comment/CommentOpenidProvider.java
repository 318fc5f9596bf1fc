package com.wx.suixiang.activity.comment;

import com.wx.suixiang.utils.AppConfig2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* package */final class CommentOpenidProvider extends Lambda<String> implements Function0<String> {
    /**
     * Each invoke reads the openid from AppConfig2, just as CommentOpenidSupplier does.
     */
    public static final CommentOpenidProvider INSTANCE = new CommentOpenidProvider();

    /*package*/ CommentOpenidProvider() {
        super(0);
    }
    @Override public final String invoke() {
        return AppConfig2.INSTANCE.getOpenid();
    }
}
