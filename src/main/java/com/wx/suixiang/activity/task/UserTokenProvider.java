package com.wx.suixiang.activity.task;

import a.c.b.l;

import com.wx.suixiang.base.MyApplication;
import com.xiangzi.xzlib.JniHelper;

final class UserTokenProvider extends l implements a.c.a.a_2<String> {
    public static final UserTokenProvider INSTANCE = new UserTokenProvider();

    @Override
    public final String invoke() {
        String token = (new JniHelper()).getUserToken(MyApplication.Companion.getMappContext());
        return token;
    }

    UserTokenProvider() {
        super(0);
    }
}
