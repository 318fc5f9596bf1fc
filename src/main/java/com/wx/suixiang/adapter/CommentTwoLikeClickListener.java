/*
 * Forwards a click on a comment's like icon, with its bound position, to the listener the comment
 * adapter holds at click time; nothing happens when no listener is set.
 */
package com.wx.suixiang.adapter;

import android.view.View;

import com.wx.suixiang.listener.ItemClickListener;

final class CommentTwoLikeClickListener implements View.OnClickListener {

    final CommentTwoListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View view)
    {
        ItemClickListener listener = CommentTwoListAdapter.getListener(adapter);
        if(listener != null){
            listener.onRecyclerViewClick(view, position);
        }
    }

    CommentTwoLikeClickListener(CommentTwoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
