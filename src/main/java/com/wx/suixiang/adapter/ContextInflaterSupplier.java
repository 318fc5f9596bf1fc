/*
 * Defers LayoutInflater creation to a Kotlin Function0. Each invoke calls LayoutInflater.from on
 * the same captured context, so inflated views take that context's theme and resources.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Builds a LayoutInflater from the captured context, which stays referenced for as long as this
 * function is.
 */
final class ContextInflaterSupplier extends kotlin.jvm.internal.Lambda<LayoutInflater> implements kotlin.jvm.functions.Function0<LayoutInflater> {
    final Context context;

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(this.context);
    }

    ContextInflaterSupplier(Context context) {
        super(0);
        this.context = context;
    }
}
