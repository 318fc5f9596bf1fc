/*
 * One OnClickListener per clickable view, carrying the adapter and a position that does not change
 * after construction. Rows shifted without rebinding report a stale index.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Routes the click to the adapter's item listener with the bind-time position. The listener is
 * read at click time, and a missing one drops it.
 */
final class TopNotifyThreePicClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemListener = ArtVideoListAdapter.getItemListener(this.adapter);
        if (itemListener != null) {
            // The receiver gets the tapped view, which is how it separates this click from others
            // routed to the same method.
            itemListener.onRecyclerViewClick(it, this.position);
        }
    }

    TopNotifyThreePicClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
