/*
 * Forwards a click on a multi-image article card, with the position captured at bind time, to
 * whichever listener the adapter holds when clicked; with none set, the click is dropped.
 */
package com.wx.suixiang.adapter;

import android.view.View;

import com.wx.suixiang.listener.ItemClickListener;

final class ArticleMultiPicClickListener implements View.OnClickListener {

    final ArticleListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View view)
    {
        ItemClickListener listener = ArticleListAdapter.getListener(adapter);
        if(listener != null){
            listener.onRecyclerViewClick(view, position);
        }
    }

    ArticleMultiPicClickListener(ArticleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
