/*
 * Implements Kotlin's Function0 through the Lambda base with arity 0 and returns CurrentUser's
 * openid unchanged; the shared INSTANCE comes from the static initializer.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; each invoke asks CurrentUser again, so the value is not cached.
 */
final class QuestOpenIdSupplier extends Lambda<String> implements Function0<String> {
    public static final QuestOpenIdSupplier INSTANCE;

    @Override
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    QuestOpenIdSupplier() {
        super(0);
    }

    static {
        INSTANCE = new QuestOpenIdSupplier();
    }
}
