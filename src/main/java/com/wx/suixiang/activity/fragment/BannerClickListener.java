/*
 * Handles clicks on banner items in MineFragment, where the clicked position indexes two parallel
 * lists: one of type strings and one of target URLs. A recognized type opens a main tab through
 * Navigator with a fixed tab string. Any other type opens the target URL if it is not empty. The
 * constructor supplies the fragment and both lists, and the fields keep those references without
 * changing them.
 */
package com.wx.suixiang.activity.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.wx.suixiang.utils.Navigator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class BannerClickListener implements BGABanner.Delegate<View, Object> {
    final MineFragment fragment;
    final List targets;
    final List types;

    @Override
    public final void onBannerItemClick(BGABanner parent, View view, Object model, final int pos) {
        // The position must be valid in both lists; with 3 targets and 2 types, a click at
        // position 2 returns without doing anything.
        if (targets.size() <= pos || types.size() <= pos) {
            return;
        }
        // Each element is cast to String, so a list holding any other type throws
        // ClassCastException here.
        String target = "" + ((String) targets.get(pos));
        String type = "" + ((String) types.get(pos));
        // Known types switch to a main tab; anything else opens the target
        switch (type.hashCode()) {
            case 3681:
                if (type.equals("st")) {
                    FragmentActivity activity = fragment.getActivity();
                    // Kotlin's check throws IllegalStateException if the fragment has no activity,
                    // for example after it has been detached.
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                    Navigator.INSTANCE.openMainTab(activity, "4", true);
                    return;
                }
                break;
            case 3552645:
                if (type.equals("task")) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                    Navigator.INSTANCE.openMainTab(activity, "2", true);
                    return;
                }
                break;
            case 3208415:
                if (type.equals("home")) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                    Navigator.INSTANCE.openMainTab(activity, "0", true);
                    return;
                }
                break;
            case 3480:
                if (type.equals("me")) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                    Navigator.INSTANCE.openMainTab(activity, "3", true);
                    return;
                }
                break;
            case 112202875:
                if (type.equals("video")) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                    Navigator.INSTANCE.openMainTab(activity, "1", true);
                    return;
                }
                break;
        }
        // With an unknown type and an empty target, the click does nothing.
        if (!Intrinsics.areEqual(target, "")) {
            FragmentActivity activity = fragment.getActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
            Navigator.INSTANCE.openUrl(activity, target);
        }
    }

    BannerClickListener(MineFragment mineFragment, List targets, List types) {
        this.fragment = mineFragment;
        this.targets = targets;
        this.types = types;
    }
}
