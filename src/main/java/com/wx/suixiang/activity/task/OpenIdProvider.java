package com.wx.suixiang.activity.task;

import a.c.b.l;

import com.wx.suixiang.utils.UserConfig;

final class OpenIdProvider extends l implements a.c.a.a_2<String> {
    public static final OpenIdProvider INSTANCE = new OpenIdProvider();

    @Override
    public final String invoke() {
        String openId = UserConfig.instance.getOpenId();
        return openId;
    }

    OpenIdProvider() {
        super(0);
    }
}
