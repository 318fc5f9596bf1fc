/*
 * Keeps the adapter and a position captured when constructed, never updated afterwards. A row
 * moved without rebinding reports a stale index, and the receiver must use the passed view to tell
 * this click from the like click.
 */
package com.wx.suixiang.adapter;

import android.view.View;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Same forwarding as CommentLikeClickListener: the click goes to the adapter's current listener with the
 * bound position.
 */
final class CommentUpClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View view)
    {
        // Clicks are dropped silently while no listener is set on the adapter.
        ItemClickListener listener = CommentListAdapter.getListener(adapter);
        if(listener != null){
            listener.onRecyclerViewClick(view, position);
        }
    }

    CommentUpClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
