/*
 * Keeps the MenuAdapter rather than a context and calls getContext on each invoke. The adapter
 * must therefore have a usable context by the time the inflater is first needed.
 */
package com.wx.suixiang.adapter;

import android.view.LayoutInflater;

/**
 * Supplies a LayoutInflater built from the adapter's current context, looked up again each time it
 * is invoked.
 */
final class MenuInflaterSupplier extends kotlin.jvm.internal.Lambda<LayoutInflater> implements kotlin.jvm.functions.Function0<LayoutInflater> {
    final MenuAdapter adapter;

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(this.adapter.getContext());
    }

    MenuInflaterSupplier(MenuAdapter menuAdapter) {
        super(0);
        this.adapter = menuAdapter;
    }
}
