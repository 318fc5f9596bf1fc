/*
 * Keeps the VideoListAdapter instead of a context and calls getContext on each invoke. The adapter
 * must have a usable context before the inflater is first needed.
 */
package com.wx.suixiang.adapter;

import android.view.LayoutInflater;

/**
 * Supplies a LayoutInflater from the video adapter's context, looked up again on every invocation.
 */
final class VideoListInflaterSupplier extends kotlin.jvm.internal.Lambda<LayoutInflater> implements kotlin.jvm.functions.Function0<LayoutInflater> {
    final VideoListAdapter adapter;

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(this.adapter.getContext());
    }

    VideoListInflaterSupplier(VideoListAdapter videoListAdapter) {
        super(0);
        this.adapter = videoListAdapter;
    }
}
