/*
 * When tapped, opens the fragment's jump URL through the navigator. The URL is read from the
 * fragment at tap time, so it reflects its latest value, and an empty URL makes the tap do
 * nothing.
 */
package com.wx.suixiang.activity.fragment;

import android.view.View;

import com.wx.suixiang.utils.Navigator;

import kotlin.jvm.internal.Intrinsics;

final class OpenLinkClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        if (!Intrinsics.areEqual(HomeFragment.getJumpUrl(this.homeFragment), "")) {
            Navigator.INSTANCE.openUrl(this.homeFragment.getActivity(), HomeFragment.getJumpUrl(this.homeFragment));
        }

    }

    OpenLinkClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
