/*
 * Singleton no-argument function that returns the user token JniHelper reads for the application
 * context; each invoke asks JniHelper again, with no caching here.
 */
package com.wx.suixiang.activity.task.remote.clear;

import com.wx.suixiang.base.MyApplication;
import com.xiangzi.xzlib.JniHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TokenProvider extends Lambda<String> implements Function0<String> {

    public static final TokenProvider INSTANCE = new TokenProvider();

    TokenProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return new JniHelper().getUserToken(MyApplication.Companion.getMappContext());
    }
}
