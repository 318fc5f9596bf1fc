/*
 * A Kotlin zero-argument function object that reads the user token from JniHelper with the
 * application context each time it is invoked. INSTANCE is the single shared instance.
 */
package com.wx.suixiang.activity.task.remote;

import com.wx.suixiang.base.MyApplication;
import com.xiangzi.xzlib.JniHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserTokenProvider extends Lambda<String> implements Function0<String> {
    public static final UserTokenProvider INSTANCE = new UserTokenProvider();

    UserTokenProvider() {
        // The 0 passed to Lambda is its arity, which matches Function0.
        super(0);
    }

    @Override
    public final String invoke() {
        return new JniHelper().getUserToken(MyApplication.Companion.getMappContext());
    }
}
