/*
 * Forwards a click on a standard article card, with the position captured at bind time, to
 * whichever listener the adapter holds when clicked; with none set, nothing happens.
 */
package com.wx.suixiang.adapter;

import android.view.View;

import com.wx.suixiang.listener.ItemClickListener;

final class ArticleStandardClickListener implements View.OnClickListener {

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

    ArticleStandardClickListener(ArticleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
