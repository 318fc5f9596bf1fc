/*
 * Forwards a click on a whole comment row, with its bound position, to the listener the comment
 * adapter holds at click time; the receiver tells targets apart only by the view passed.
 */
package com.wx.suixiang.adapter;

import android.view.View;

import com.wx.suixiang.listener.ItemClickListener;

final class CommentTwoItemClickListener implements View.OnClickListener {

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

    CommentTwoItemClickListener(CommentTwoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
