/*
 * Handles taps on another floating entry of the home fragment, using the RbFloatBean config that
 * the fragment holds. An operation type that names a main section switches to that tab index.
 * Otherwise a non-empty link is opened. With no config loaded, a tap does nothing.
 */
package com.wx.suixiang.activity.fragment;

import android.view.View;

import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean;
import com.wx.suixiang.utils.Navigator;

import kotlin.jvm.internal.Intrinsics;

final class RbFloatClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        DatasBean.RbFloatBean rbFloatBean = HomeFragment.getRbFloatBean(this.homeFragment);
        if (rbFloatBean != null) {
            // A missing link counts as empty, so it is not opened as the text "null".
            String linkUrl = rbFloatBean.getLinkUrl() == null ? "" : rbFloatBean.getLinkUrl();
            // Prefixing an empty string turns a null type into "null", which matches no case below
            // and so leads to the link check.
            String opttype = "" + rbFloatBean.getOpttype();
            // Known types switch to a tab, anything else opens the link
            switch (opttype.hashCode()) {
                case 3480:
                    if (opttype.equals("me")) {
                        Navigator.INSTANCE.openMainTab(this.homeFragment.getActivity(), "3", true);
                        return;
                    }
                    break;
                case 3681:
                    if (opttype.equals("st")) {
                        Navigator.INSTANCE.openMainTab(this.homeFragment.getActivity(), "4", true);
                        return;
                    }
                    break;
                case 3552645:
                    if (opttype.equals("task")) {
                        Navigator.INSTANCE.openMainTab(this.homeFragment.getActivity(), "2", true);
                        return;
                    }
                    break;
                case 112202875:
                    if (opttype.equals("video")) {
                        Navigator.INSTANCE.openMainTab(this.homeFragment.getActivity(), "1", true);
                        return;
                    }
                    break;
                case 3208415:
                    if (opttype.equals("home")) {
                        Navigator.INSTANCE.openMainTab(this.homeFragment.getActivity(), "0", true);
                        return;
                    }
            }

            if (!Intrinsics.areEqual(linkUrl, "")) {
                Navigator.INSTANCE.openUrl(this.homeFragment.getActivity(), linkUrl);
            }
        }

    }

    RbFloatClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
