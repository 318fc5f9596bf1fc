/*
 * Builds the tab strip for the home fragment's article types. The tab count and each tab's label
 * are read from the fragment's type list on every call, so that list must be set before the
 * navigator asks for views. Each title gets a click handler that carries its index, and one
 * underline indicator marks the selected tab.
 */
package com.wx.suixiang.activity.fragment;

import android.content.Context;
import android.graphics.Color;

import com.wx.suixiang.widget.ScaleTransitionPagerTitleView;

public final class HomeTypeAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    final HomeFragment homeFragment;

    @Override
    public int getCount() {
        return HomeFragment.getArticleTypes(this.homeFragment).size();
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#FE6F61"));
        indicator.setLineWidth(10.0F);
        indicator.setLineHeight(6.0F);
        // In exact mode the underline keeps the fixed width of 10 set above instead of stretching
        // to the title's width.
        indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(this.homeFragment.getContext());
        title.setNormalColor(Color.parseColor("#999999"));
        title.setSelectedColor(Color.parseColor("#000000"));
        title.setText(String.valueOf(HomeFragment.getArticleTypes(this.homeFragment).get(index).getArt_typename()));
        title.setPadding(25, 0, 25, 0);
        title.setTextSize(18.0F);
        // The index passed here is the position in the type list, so a tap maps back to the same
        // entry the label came from.
        title.setOnClickListener(new HomeTabClickListener(this, index));
        return title;
    }

    HomeTypeAdapter(HomeFragment fragment) {
        this.homeFragment = fragment;
    }
}
