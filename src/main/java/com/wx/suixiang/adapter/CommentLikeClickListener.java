/*
 * Holds the adapter and a row position fixed at construction. The position is not re-read, so rows
 * that move without rebinding report their old index. Both this and CommentUpClickListener end in
 * the same onRecyclerViewClick call, so the receiver can only tell them apart by the view passed
 * in.
 */
package com.wx.suixiang.adapter;

import android.view.View;

import com.wx.suixiang.listener.ItemClickListener;

/**
 * Forwards a row click to the adapter's listener, passing the position that was captured when the
 * row was bound.
 */
final class CommentLikeClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View view)
    {
        // The listener is read at click time, so one set after binding still receives clicks.
        ItemClickListener listener = CommentListAdapter.getListener(adapter);
        if(listener != null){
            listener.onRecyclerViewClick(view, position);
        }
    }

    CommentLikeClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
