/*
 * Kotlin zero-argument function object whose singleton returns the stored open id from UserConfig.
 * UserDoTaskActivity passes it to lazy, so the id is read once per activity.
 */
package com.wx.suixiang.activity.task;

import kotlin.jvm.internal.Lambda;

import com.wx.suixiang.utils.UserConfig;

final class OpenIdProvider extends Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final OpenIdProvider INSTANCE = new OpenIdProvider();

    @Override
    public final String invoke() {
        return UserConfig.instance.getOpenId();
    }

    OpenIdProvider() {
        super(0);
    }
}
