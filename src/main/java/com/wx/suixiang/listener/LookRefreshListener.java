/*
 * The defaults chain onLookRefresh(int) to onLookRefresh(View, int) to onBackToTop, which does
 * nothing, so an implementation that overrides neither ignores the tap.
 */
package com.wx.suixiang.listener;

import android.view.View;

/**
 * Tap on the "seen up to here" row: back to the top of the list and refresh.
 * onLookRefresh and onBackToTop are the same request; implement either one.
 */
public interface LookRefreshListener {

    default void onLookRefresh(View view, int position) {
        onBackToTop(view, position);
    }

    default void onBackToTop(View view, int position) {
    }

    default void onLookRefresh(int position) {
        // The view passed on is null, so overrides must not rely on it.
        onLookRefresh(null, position);
    }
}
