/*
 * Builds the tabs of a MagicIndicator CommonNavigator from VideoFragment's article type list. The
 * tab count and each title come from that list, read fresh on each call, and each title's click
 * goes to a VideoTabClickListener that moves the fragment's ViewPager to the same index.
 */
package com.wx.suixiang.activity.fragment;

import android.content.Context;
import android.graphics.Color;

import com.wx.suixiang.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab titles and line indicator for the video categories.
 */
public final class VideoTabAdapter extends CommonNavigatorAdapter {
    @Override
    public int getCount() {
        // Indexes later passed to getTitleView stay below this size, so get(index) there is in
        // bounds as long as the list is unchanged.
        return VideoFragment.getArticleTypes(fragment).size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#FE6F61"));
        indicator.setLineWidth(10);
        indicator.setLineHeight(6);
        // MODE_EXACTLY draws the line at the fixed width set above rather than spanning the whole
        // title.
        indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Built with the fragment's context, not the context parameter; padding is 25 pixels on
        // each side and text size 18 sp.
        ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(fragment.getContext());
        pagerTitleView.setNormalColor(Color.parseColor("#999999"));
        pagerTitleView.setSelectedColor(Color.parseColor("#000000"));
        pagerTitleView.setText(VideoFragment.getArticleTypes(fragment).get(index).getArt_typename());
        pagerTitleView.setPadding(25,0,25,0);
        pagerTitleView.setTextSize(18);
        // The listener keeps this tab's index so a click selects the ViewPager page at the same
        // position.
        pagerTitleView.setOnClickListener(new VideoTabClickListener(this, index));
        return pagerTitleView;
    }

    VideoTabAdapter(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final VideoFragment fragment;
}
