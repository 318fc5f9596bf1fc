package com.wx.suixiang.activity.task.remote.unclear;

import com.wx.suixiang.base.MyApplication;
import com.xiangzi.xzlib.JniHelper;

/**
 * Shared single instance. Each call fetches the user token from JniHelper again; nothing is cached
 * here.
 */
final class UserTokenProvider extends a.c.b.l implements a.c.a.a_2<String> {
    public static final UserTokenProvider INSTANCE = new UserTokenProvider();

    @Override
    public final String invoke() {
        return new JniHelper().getUserToken(MyApplication.Companion.getMappContext());
    }

    UserTokenProvider() {
        super(0);
    }
}
