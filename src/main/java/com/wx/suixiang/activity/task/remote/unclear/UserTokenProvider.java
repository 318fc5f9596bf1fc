/*
 * Supplies the user token as a Kotlin no-argument function, reading it through JniHelper with the
 * application context on every invoke.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import com.wx.suixiang.base.MyApplication;
import com.xiangzi.xzlib.JniHelper;

final class UserTokenProvider extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final UserTokenProvider INSTANCE = new UserTokenProvider();

    @Override
    public final String invoke() {
        return new JniHelper().getUserToken(MyApplication.Companion.getMappContext());
    }

    UserTokenProvider() {
        // The 0 is the lambda's arity, matching Function0.
        super(0);
    }
}
