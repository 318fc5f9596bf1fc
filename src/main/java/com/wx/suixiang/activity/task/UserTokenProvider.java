/*
 * Kotlin zero-argument function object whose singleton asks the native JniHelper for the user
 * token, using the application context. UserDoTaskActivity wraps it in lazy, so the token is
 * fetched once per activity instance.
 */
package com.wx.suixiang.activity.task;

import kotlin.jvm.internal.Lambda;

import com.wx.suixiang.base.MyApplication;
import com.xiangzi.xzlib.JniHelper;

final class UserTokenProvider extends Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final UserTokenProvider INSTANCE = new UserTokenProvider();

    @Override
    public final String invoke() {
        return (new JniHelper()).getUserToken(MyApplication.Companion.getMappContext());
    }

    UserTokenProvider() {
        super(0);
    }
}
