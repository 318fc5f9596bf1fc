package com.wx.suixiang.activity.fragment.content;

import com.wx.suixiang.utils.AppConfig2;

/**
 * Shared instance with no state; it stores nothing between calls.
 */
final class ConfigValueSupplier extends a.c.b.l implements a.c.a.a_2<String> {
    public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

	@Override
	public final String invoke() {
		// Reads the current value on every call instead of keeping a copy.
		return AppConfig2.INSTANCE.getValue();
	}

    ConfigValueSupplier() {
        super(0);
    }
}
