package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.AppConfig2;

/**
 * Supplies the base url from AppConfig2, reading it again on every invoke.
 */
final class DoWebConfigSupplier extends a.c.b.l implements a.c.a.a_2<String> {
    public static final DoWebConfigSupplier INSTANCE = new DoWebConfigSupplier();

    @Override // a.c.a.a_2
    public final String invoke() {
        return AppConfig2.INSTANCE.getBaseUrl();
    }

    DoWebConfigSupplier() {
        super(0);
    }
}
