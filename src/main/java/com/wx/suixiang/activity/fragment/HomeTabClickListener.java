/*
 * Each tab title gets its own instance with a fixed index. A click finds the pager through the
 * view of the adapter's HomeFragment instead of holding the pager itself.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wx.suixiang.R;

/**
 * Moves the home content pager to the index fixed when the title was built. Nothing happens if the
 * pager view is absent.
 */
final class HomeTabClickListener implements View.OnClickListener {
    final HomeTypeAdapter adapter;
    final int index;

    @Override
    public final void onClick(View view) {
        // getView() is dereferenced without a check, so the fragment must have a view at click
        // time.
        ViewPager pager = this.adapter.homeFragment.getView().findViewById(R.id.home_vp_art_content);
        if (pager != null) {
            pager.setCurrentItem(this.index);
        }

    }

    HomeTabClickListener(HomeTypeAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }
}
