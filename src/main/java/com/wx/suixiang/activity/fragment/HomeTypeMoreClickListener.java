/*
 * Passes every click, whatever view it comes from, to HomeFragment's static invokeShowTypePopup
 * together with the held fragment.
 */
package com.wx.suixiang.activity.fragment;

import android.view.View;

/**
 * Click handler that opens the home type popup again through HomeFragment.
 */
final class HomeTypeMoreClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        HomeFragment.invokeShowTypePopup(this.homeFragment);
    }

    HomeTypeMoreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
