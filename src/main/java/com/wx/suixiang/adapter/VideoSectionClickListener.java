/*
 * Holds the video adapter and a position fixed at construction. The LookRefreshListener is fetched
 * per click, so one set after binding is still reached. The position is never re-read, so a row
 * that moves without rebinding reports its old index to onLookRefresh.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.LookRefreshListener;

/**
 * Sends the click to the adapter's LookRefreshListener, not its item listener, using the bind-time
 * position. Nothing happens while no LookRefreshListener is set.
 */
final class VideoSectionClickListener implements OnClickListener {
    final VideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        LookRefreshListener lookRefreshListener = VideoListAdapter.getLookRefreshListener(this.adapter);
        if (lookRefreshListener != null) {
            lookRefreshListener.onLookRefresh(it, this.position);
        }
    }

    VideoSectionClickListener(VideoListAdapter videoListAdapter, int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }
}
