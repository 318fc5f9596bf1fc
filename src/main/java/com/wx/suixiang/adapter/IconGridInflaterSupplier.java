/*
 * Turns the context given at construction into a LayoutInflater through LayoutInflater.from. Views
 * inflated with it use that context's theme and resources.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Creates the LayoutInflater for the lazy property from the captured context. It runs once, on
 * first access.
 */
final class IconGridInflaterSupplier extends kotlin.jvm.internal.Lambda<LayoutInflater> implements kotlin.jvm.functions.Function0<LayoutInflater> {
    final Context context;

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(this.context);
    }

    IconGridInflaterSupplier(Context context) {
        super(0);
        this.context = context;
    }
}
