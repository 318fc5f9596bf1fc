/*
 * Turns every click, whatever view it comes from, into a call to VideoFragment's static
 * showArtTypePopup with the held fragment.
 */
package com.wx.suixiang.activity.fragment;

import android.view.View;

/**
 * Click handler that opens the video type popup again through VideoFragment.
 */
final class VideoTypeMoreClickListener implements View.OnClickListener {
    final VideoFragment videoFragment;

    @Override
    public final void onClick(View view) {
        VideoFragment.showArtTypePopup(this.videoFragment);
    }

    VideoTypeMoreClickListener(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }
}
