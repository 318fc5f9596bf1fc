/*
 * Forwards a tap to the item listener that VideoListAdapter.getItemClickListener returns for the
 * stored adapter, with the tapped view and the position captured at construction; a null listener
 * means the tap does nothing.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

final class VideoItemClickListener implements OnClickListener {
    final VideoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener itemClickListener = VideoListAdapter.getItemClickListener(this.adapter);
        if (itemClickListener != null) {
            itemClickListener.onRecyclerViewClick(it, this.position);
        }
    }

    VideoItemClickListener(VideoListAdapter videoListAdapter, int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }
}
