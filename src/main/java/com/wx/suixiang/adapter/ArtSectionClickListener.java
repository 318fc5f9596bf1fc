/*
 * Holds the adapter and a position fixed at construction. The listener is fetched on every click,
 * so a LookRefreshListener set or replaced after binding is still reached. The position is never
 * re-read, so a row that moves without being rebound reports its old index to onLookRefresh.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.LookRefreshListener;

/**
 * Sends the click to the adapter's LookRefreshListener, not the item listener, with the bind-time
 * position. The click is ignored while none is set.
 */
final class ArtSectionClickListener implements OnClickListener {
    final ArtVideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        LookRefreshListener lookRefreshListener = ArtVideoListAdapter.getLookRefreshListener(this.adapter);
        if (lookRefreshListener != null) {
            lookRefreshListener.onLookRefresh(it, this.position);
        }
    }

    ArtSectionClickListener(ArtVideoListAdapter artVideoListAdapter, int position) {
        this.adapter = artVideoListAdapter;
        this.position = position;
    }
}
