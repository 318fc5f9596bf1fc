/*
 * Implements Kotlin's Function0 through the Lambda base and reads with the application context and
 * AppConfig's highlight-menu URL key, so callers get whatever is stored at the moment they invoke
 * it.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the stored highlight-menu URL on every invoke and passes "" as the default.
 */
final class HighlightMenuUrlSupplier extends Lambda<String> implements Function0<String> {
    public static final HighlightMenuUrlSupplier INSTANCE;

    @Override
    public final String invoke() {
        return PrefsHelper.getString(MyApplication.Companion.getMappContext(),
                AppConfig.INSTANCE.getHighlightMenuUrlKey(), "");
    }

    HighlightMenuUrlSupplier() {
        // Arity 0 records that the function takes no arguments.
        super(0);
    }

    static {
        INSTANCE = new HighlightMenuUrlSupplier();
    }
}
