/*
 * Adds scaling on top of the parent's colour change: every title starts at MIN_SCALE and switches
 * between 1.0 and MIN_SCALE after the parent has updated the colour. Only onSelected and
 * onDeselected are overridden, so the scale jumps instead of following swipe progress.
 */
package com.wx.suixiang.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that takes the selected colour and full size when selected, and shrinks to
 * MIN_SCALE when deselected.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Unselected titles draw at 0.8 of full size; for example, 20 sp text looks like 16 sp.
     */
    private static final float MIN_SCALE = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }
}
