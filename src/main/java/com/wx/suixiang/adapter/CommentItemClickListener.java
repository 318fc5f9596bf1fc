/*
 * Forwards a tap on a comment row's container to the CommentListAdapter's item listener, fetched
 * through the static getListener when the tap happens, with the position from binding; taps are
 * dropped while no listener is set.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

final class CommentItemClickListener implements OnClickListener {
    final CommentListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener listener = CommentListAdapter.getListener(this.adapter);
        if (listener != null) {
            listener.onRecyclerViewClick(it, this.position);
        }
    }

    CommentItemClickListener(CommentListAdapter commentListAdapter, int position) {
        this.adapter = commentListAdapter;
        this.position = position;
    }
}
