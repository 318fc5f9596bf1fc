/*
 * Holds the adapter and the row's position as it was when constructed. The position is never
 * refreshed, so a row moved without rebinding reports its earlier index.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Forwards the click to the item listener with the position captured when bound. It reads the
 * listener per click and does nothing if none is set.
 */
final class TopNotifyRightPicClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemListener = ArtVideoListAdapter.getItemListener(this.adapter);
        if (itemListener != null) {
            // Passing the view itself is what lets the one receiver method tell this click apart
            // from the adapter's other click listeners.
            itemListener.onRecyclerViewClick(it, this.position);
        }
    }

    TopNotifyRightPicClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
