/*
 * A Kotlin Function0 of arity 0 built on the Lambda base; invoke forwards to
 * CurrentUser.INSTANCE.getOpenid() and returns its value as it is, and callers share one
 * statically created INSTANCE.
 */
package com.wx.suixiang.activity.fragment;

import com.wx.suixiang.utils.CurrentUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; each invoke queries CurrentUser for the openid again.
 */
final class VideoOpenIdSupplier extends Lambda<String> implements Function0<String> {
    public static final VideoOpenIdSupplier INSTANCE;

    @Override
    public final String invoke() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    VideoOpenIdSupplier() {
        super(0);
    }

    static {
        INSTANCE = new VideoOpenIdSupplier();
    }
}
