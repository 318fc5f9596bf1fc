/*
 * Binds a list of bottom menu entries into a RecyclerView, one MineMenuHolder per entry, showing
 * its picture, its title and a red dot. View creation inflates one fixed layout through an
 * inflater taken from a Kotlin Lazy. Binding attaches a MenuItemClickListener that carries the
 * adapter and the row position, and the static getListener exposes the listener given to
 * setListener.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.MineMenuHolder;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.response.MineInfoResponse.DatasBean.MenuBean.BottomBean;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * RecyclerView adapter for the bottom menu entries.
 */
public final class MenuAdapter extends RecyclerView.Adapter{

    private ItemClickListener listener;

    private final Context context;
    private final Context mContext;
    private final List<BottomBean> menuItems;

    // Layout inflater, created on first use
    private final Lazy inflaterLazy = LazyKt.lazy(new MenuInflaterSupplier(this));

    /**
     * Static accessor for the listener set through setListener; it returns null until one is set.
     */
    public static final ItemClickListener getListener(MenuAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Each call returns the single value kept by the Lazy, whose initializer runs only on the
     * first call.
     */
    private final LayoutInflater getMInflater() {
        return (LayoutInflater) this.inflaterLazy.getValue();
    }

    public final Context getContext() {
        return context;
    }

    public MenuAdapter(Context context, List<BottomBean> list) {
        super();
        this.context = context;
        this.mContext = this.context;
        // The list is stored as given, so getItemCount and binding read the caller's current
        // contents.
        this.menuItems = list;
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.menuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindMenuItem((MineMenuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    public MineMenuHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = this.getMInflater().inflate(R.layout.mine_fragment_menu_layout, parent, false);
        return new MineMenuHolder(view);
    }

    public void bindMenuItem(MineMenuHolder holder, int position) {
        BottomBean menuItem = this.menuItems.get(position);
        if (holder instanceof MineMenuHolder) {
            // The picture URL and title are concatenated with an empty string, so a null value
            // turns into the text null before reaching Glide or the TextView.
            String menuImage = "" + menuItem.getPicUrl();
            Glide.with(MyApplication.Companion.getMappContext()).load(menuImage).into(holder.getMineMenuImage());
            String menuText = "" + menuItem.getTitle();
            holder.getMineMenuText().setText(menuText);
            // Only a value of 1 shows the red dot; any other value, null included, sets it to
            // GONE, so a recycled row does not keep a dot from an earlier entry.
            String redDotSign = "" + menuItem.getRedDotSign();
            if ("1".equals(redDotSign)) {
                holder.getMineMenuRedDot().setVisibility(View.VISIBLE);
            } else {
                holder.getMineMenuRedDot().setVisibility(View.GONE);
            }

            // A new listener is made on each bind so it carries the position of the entry now
            // shown.
            holder.getMineMenuLayout().setOnClickListener(new MenuItemClickListener(this, position));
        }

    }
}
