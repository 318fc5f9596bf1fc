/*
 * Holds the MenuAdapter and a position fixed at construction, reporting that index to
 * onRecyclerViewClick with the clicked view. A row that moves without being rebound therefore
 * reports its old position.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Forwards a row click with the position captured at bind time. The listener is read at click
 * time, so a click is dropped while it is null.
 */
final class MenuItemClickListener implements OnClickListener {
    final MenuAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener listener = MenuAdapter.getListener(this.adapter);
        if (listener != null) {
            listener.onRecyclerViewClick(it, this.position);
        }
    }

    MenuItemClickListener(MenuAdapter menuAdapter, int position) {
        this.adapter = menuAdapter;
        this.position = position;
    }
}
