/*
 * A Kotlin Function0 singleton that reads through PrefsHelper with the application context and
 * AppConfig's article/video menu version key. Nothing is cached, so each invoke sees the latest
 * stored value.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the stored article/video menu version on each invoke and passes "-1" as the default.
 */
final class ServerTypeVersionSupplier extends Lambda<String> implements Function0<String> {
    public static final ServerTypeVersionSupplier INSTANCE;

    @Override
    public final String invoke() {
        return PrefsHelper.getString(MyApplication.Companion.getMappContext(),
                AppConfig.INSTANCE.getArtVidMenuVersionKey(), "-1");
    }

    ServerTypeVersionSupplier() {
        super(0);
    }

    static {
        // Created once in the static initializer.
        INSTANCE = new ServerTypeVersionSupplier();
    }
}
