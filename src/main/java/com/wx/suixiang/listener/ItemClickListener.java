/*
 * Only onRecyclerViewClick must be implemented; long clicks are ignored unless overridden.
 */
package com.wx.suixiang.listener;

import android.view.View;

/**
 * Click on a list row or on a view inside it, with the row position.
 */
public interface ItemClickListener {

    void onRecyclerViewClick(View view, int position);

    default void onRecyclerViewLongClick(View view, int position) {
    }

    /**
     * A click on the whole row, reported without a view.
     */
    default void onItemClick(int position) {
        // Passes a null view, so onRecyclerViewClick must handle view == null.
        onRecyclerViewClick(null, position);
    }
}
