/*
 * Shows a grid of icon cells from share_grid_layout, each an image above a caption, and reports
 * taps to an OnItemTapListener. The inflater comes from a Kotlin Lazy, so it is built on the first
 * getInflater call and reused after that. bindItem puts each item's tag on the cell layout, so the
 * tapped view passed to the listener carries that tag. It also attaches an IconGridClickListener,
 * which looks up the listener through the static getListener when the tap happens. Constructor and
 * setListener arguments are checked with Kotlin's Intrinsics, which throw on null.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.ShareViewHolder;
import com.wx.suixiang.listener.OnItemTapListener;
import com.wx.suixiang.bean.IconGridItem;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class IconGridAdapter extends Adapter {
    private final Context context;
    private final List<IconGridItem> list;
    /**
     * getValue computes the LayoutInflater on its first call and returns the same instance
     * afterwards.
     */
    private final Lazy inflaterLazy;
    private OnItemTapListener listener;

    public IconGridAdapter(@NonNull Context context, @NonNull List<IconGridItem> list) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "mutableList");
        this.context = context;
        this.list = list;
        this.inflaterLazy = LazyKt.lazy(new IconGridInflaterSupplier(context));
    }

    public static final OnItemTapListener getListener(IconGridAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((ShareViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    private final LayoutInflater getInflater() {
        return (LayoutInflater) this.inflaterLazy.getValue();
    }

    public final void setListener(OnItemTapListener onItemTapListener) {
        // Null is rejected, so a listener can be replaced but never cleared; before the first
        // call, getListener returns null and taps are ignored.
        Intrinsics.checkParameterIsNotNull(onItemTapListener, "listener");
        this.listener = onItemTapListener;
    }

    public ShareViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        View inflate = getInflater().inflate(R.layout.share_grid_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "mInflater.inflate(R.layo…g_layout,viewGroup,false)");
        return new ShareViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // The list was checked non-null in the constructor, so its size is read directly;
        // positions run from 0 to size - 1.
        return this.list.size();
    }

    public void bindItem(ShareViewHolder shareViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(shareViewHolder, "holder");
        shareViewHolder.getShareLayout().setTag(this.list.get(position).getTag());
        shareViewHolder.getShareTopImage().setImageResource(this.list.get(position).getTopImageRes());
        shareViewHolder.getShareText().setText(this.list.get(position).getBottomText());
        shareViewHolder.getShareLayout().setOnClickListener(new IconGridClickListener(this, position));
    }
}
