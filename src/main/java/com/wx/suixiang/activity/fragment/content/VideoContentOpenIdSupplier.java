/*
 * Kotlin zero-argument function object that returns the current user's openid from CurrentUser
 * each time it is invoked; the single INSTANCE can be passed wherever a Function0<String> is
 * taken.
 */
package com.wx.suixiang.activity.fragment.content;

import com.wx.suixiang.utils.CurrentUser;

/**
 * Shared instance with no state; it stores nothing between calls.
 */
final class VideoContentOpenIdSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public static final VideoContentOpenIdSupplier INSTANCE = new VideoContentOpenIdSupplier();

	@Override
	public final String invoke() {
		// Reads the current value on every call instead of keeping a copy.
		return CurrentUser.INSTANCE.getOpenid();
	}

    VideoContentOpenIdSupplier() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
