/*
 * Passes context and orientation straight to DividerItemDecoration and adds nothing, so the
 * drawable and spacing are the parent's.
 */
package com.wx.suixiang.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * List divider: the theme's list divider between rows, orientation 1 = vertical list.
 */
public class MyDividerItemDecoration extends DividerItemDecoration {

    public MyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
