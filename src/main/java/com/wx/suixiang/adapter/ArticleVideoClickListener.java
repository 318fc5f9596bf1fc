/*
 * Binds one view's clicks to the adapter together with a position fixed when the listener was
 * made. The index goes stale if the row moves without rebinding.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Hands the click and bind-time position to the item listener, which is fetched on each click. The
 * click is dropped while the listener is null.
 */
final class ArticleVideoClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemListener = ArtVideoListAdapter.getItemListener(this.adapter);
        if (itemListener != null) {
            // Because several listener classes end in this same call, the view argument is what
            // lets the receiver tell them apart.
            itemListener.onRecyclerViewClick(it, this.position);
        }
    }

    ArticleVideoClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
