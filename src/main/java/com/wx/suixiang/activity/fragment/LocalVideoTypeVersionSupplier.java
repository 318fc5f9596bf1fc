/*
 * A Kotlin Function0 singleton that reads with the application context and AppConfig's video type
 * version key, so every invoke returns the value stored at that moment rather than one captured
 * earlier.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the stored video type version on each invoke and passes "-2" as the default.
 */
final class LocalVideoTypeVersionSupplier extends Lambda<String> implements Function0<String> {
    public static final LocalVideoTypeVersionSupplier INSTANCE;

    @Override
    public final String invoke() {
        return PrefsHelper.getString(MyApplication.Companion.getMappContext(),
                AppConfig.INSTANCE.getVideoTypeVersionKey(), "-2");
    }

    LocalVideoTypeVersionSupplier() {
        super(0);
    }

    static {
        // Built once in the static initializer and shared by all callers.
        INSTANCE = new LocalVideoTypeVersionSupplier();
    }
}
