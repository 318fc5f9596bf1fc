/*
 * Click handler for one video tab that switches the fragment's ViewPager to that tab's index.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wx.suixiang.R;

final class VideoTabClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ViewPager pager = adapter.fragment.getView().findViewById(R.id.video_vp_content);
        if (pager != null) {
            // position is the index captured when the adapter built this tab's title, so tab order
            // and page order match.
            pager.setCurrentItem(position);
        }
    }

    VideoTabClickListener(VideoTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final VideoTabAdapter adapter;
    final int position;
}
