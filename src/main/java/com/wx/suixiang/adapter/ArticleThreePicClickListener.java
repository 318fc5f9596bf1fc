/*
 * Keeps the adapter and a position captured at construction, never refreshed. A row shifted by
 * inserts or removals without rebinding reports its earlier index.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Same routing as the other article listeners: item listener, bind-time position. The listener is
 * looked up per click, and null skips the call.
 */
final class ArticleThreePicClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemListener = ArtVideoListAdapter.getItemListener(this.adapter);
        if (itemListener != null) {
            // The receiver gets the view itself, which is the only thing separating this click
            // from other views that share onRecyclerViewClick.
            itemListener.onRecyclerViewClick(it, this.position);
        }
    }

    ArticleThreePicClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
