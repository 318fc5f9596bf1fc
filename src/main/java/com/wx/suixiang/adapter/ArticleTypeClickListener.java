/*
 * Forwards a tap on an article type row to the owning adapter's listener, with the position
 * captured when the row was bound; with no listener set, the tap does nothing.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ArticleTypeClickListener implements OnClickListener {
    final ArticleTypeAdapter adapter;
    final int position;

    ArticleTypeClickListener(ArticleTypeAdapter articleTypeAdapter, int position) {
        this.adapter = articleTypeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onRecyclerViewClick(view, this.position);
        }
    }
}
