package com.wx.suixiang.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.wx.suixiang.net.response.ArticleVideoTypeResponse;
import com.wx.suixiang.widget.ScaleTransitionPagerTitleView;

/**
 * Builds home tab titles from HomeFragment's article type list. Count and titles both read the
 * current list.
 */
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
        indicator.setMode(2);
        return (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator)indicator;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
        // index must be below getCount(). Each title's click listener keeps its own index, so a
        // later list change does not update listeners already built.
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(this.homeFragment.getContext());
        title.setNormalColor(Color.parseColor("#999999"));
        title.setSelectedColor(Color.parseColor("#000000"));
        title.setText((CharSequence)String.valueOf(((ArticleVideoTypeResponse.DatasBean)HomeFragment.getArticleTypes(this.homeFragment).get(index)).getArt_typename()));
        title.setPadding(25, 0, 25, 0);
        title.setTextSize(18.0F);
        title.setOnClickListener((View.OnClickListener)(new HomeTabClickListener(this, index)));
        return (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView)title;
    }

    HomeTypeAdapter(HomeFragment fragment) {
        this.homeFragment = fragment;
    }
}
