/*
 * Handles a pick in the video type popup. It closes the popup and then moves the video tab
 * indicator and the content pager to the picked position, so all three agree. The popup position
 * serves directly as the tab and page index, so the popup list must keep the same order as the
 * tabs.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.wx.suixiang.R;
import com.wx.suixiang.listener.ItemClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class VideoTypePopupClickListener implements ItemClickListener {
    final VideoFragment videoFragment;
    final PopupWindow popupWindow;

    @Override
    public void onRecyclerViewClick(View view, int position) {
        this.popupWindow.dismiss();
        MagicIndicator indicator = this.videoFragment.getView().findViewById(R.id.video_mi_art_type);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }

        MagicIndicator scrolledIndicator = this.videoFragment.getView().findViewById(R.id.video_mi_art_type);
        if (scrolledIndicator != null) {
            // With a zero offset the indicator line sits exactly on the chosen tab instead of
            // between two tabs.
            scrolledIndicator.onPageScrolled(position, 0.0F, 0);
        }

        ViewPager pager = this.videoFragment.getView().findViewById(R.id.video_vp_content);
        if (pager != null) {
            // Passing false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(position, false);
        }

    }

    VideoTypePopupClickListener(VideoFragment videoFragment, PopupWindow popupWindow) {
        this.videoFragment = videoFragment;
        this.popupWindow = popupWindow;
    }
}
