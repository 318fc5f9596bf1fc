/*
 * Single-method callback, usable as a lambda; position is the index of the tapped cell.
 */
package com.wx.suixiang.listener;

import android.view.View;

/**
 * Tap on a cell of an icon grid.
 */
public interface OnItemTapListener {

    void onItemTap(View view, int position);
}
