/*
 * Gives one clickable view its own OnClickListener holding the adapter and a position frozen at
 * construction. A row that moves without being rebound therefore reports its old index.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Forwards a click to the adapter's item listener with the bind-time position. The listener is
 * read on each click, and none set means no action.
 */
final class ArticleRightPicClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemListener = ArtVideoListAdapter.getItemListener(this.adapter);
        if (itemListener != null) {
            // The clicked view is passed through unchanged, so the receiver can tell which part of
            // the row was tapped.
            itemListener.onRecyclerViewClick(it, this.position);
        }
    }

    ArticleRightPicClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
