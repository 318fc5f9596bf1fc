/*
 * Shared zero-argument supplier that reads the saved id from the app's preferences each time it is
 * invoked. It returns "-1" when nothing is stored under that key.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

final class SavedIdSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final SavedIdSupplier INSTANCE = new SavedIdSupplier();

    SavedIdSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return PrefsHelper.getString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getSavedIdKey(), "-1");
    }
}
