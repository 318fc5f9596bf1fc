/*
 * One instance can serve many views, since it keeps the whole hot query list and only the clicked
 * view's tag varies; both go to HomeFragment.showTaskDialog.
 */
package com.wx.suixiang.activity.fragment;

import android.view.View;

import java.util.List;

/**
 * Opens the task dialog using the clicked view's tag as text. A null tag arrives as "null".
 */
final class HotQueryClickListener implements View.OnClickListener {

    final List hotQueries;
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        HomeFragment.showTaskDialog(this.homeFragment, String.valueOf(view.getTag()), this.hotQueries);
    }

    HotQueryClickListener(List hotQueries, HomeFragment homeFragment) {
        this.hotQueries = hotQueries;
        this.homeFragment = homeFragment;
    }
}
