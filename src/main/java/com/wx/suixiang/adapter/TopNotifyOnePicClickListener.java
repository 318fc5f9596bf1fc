/*
 * Attaches to one view of a row and carries the adapter plus a position frozen at construction.
 * Rows that move without rebinding report their old index.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Passes the click and its bind-time position to the adapter's item listener. The listener is
 * fetched at click time, and a null one ignores it.
 */
final class TopNotifyOnePicClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemListener = ArtVideoListAdapter.getItemListener(this.adapter);
        if (itemListener != null) {
            // The clicked view goes through unchanged, so the receiver can tell this view from the
            // other views sharing onRecyclerViewClick.
            itemListener.onRecyclerViewClick(it, this.position);
        }
    }

    TopNotifyOnePicClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
