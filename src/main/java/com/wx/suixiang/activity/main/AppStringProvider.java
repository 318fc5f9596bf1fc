package com.wx.suixiang.activity.main;

import a.c.b.l;

import com.wx.suixiang.utils.AppInfo;

final class AppStringProvider extends l implements a.c.a.a_2<String> {
    public static final AppStringProvider INSTANCE = new AppStringProvider();

    AppStringProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return AppInfo.INSTANCE.getInfo();
    }
}
