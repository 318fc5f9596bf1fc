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
public final class HomeTypeAdapter extends net.lucode.hackware.magicindicator.b.a.a.a_2 {
    final HomeFragment homeFragment;

    @Override
    public int getCount() {
        return HomeFragment.getArticleTypes(this.homeFragment).size();
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.c I(Context context) {
        net.lucode.hackware.magicindicator.b.a.b.a_2 indicator = new net.lucode.hackware.magicindicator.b.a.b.a_2(context);
        indicator.a(Color.parseColor("#FE6F61"));
        indicator.i(10.0F);
        indicator.j(6.0F);
        indicator.setMode(2);
        return (net.lucode.hackware.magicindicator.b.a.a.c)indicator;
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.d h(Context context, int index) {
        // index must be below getCount(). Each title's click listener keeps its own index, so a
        // later list change does not update listeners already built.
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(this.homeFragment.getContext());
        title.setNormalColor(Color.parseColor("#999999"));
        title.setSelectedColor(Color.parseColor("#000000"));
        title.setText((CharSequence)String.valueOf(((ArticleVideoTypeResponse.DatasBean)HomeFragment.getArticleTypes(this.homeFragment).get(index)).getArt_typename()));
        title.setPadding(25, 0, 25, 0);
        title.setTextSize(18.0F);
        title.setOnClickListener((View.OnClickListener)(new TitleClickListener(this, index)));
        return (net.lucode.hackware.magicindicator.b.a.a.d)title;
    }

    HomeTypeAdapter(HomeFragment fragment) {
        this.homeFragment = fragment;
    }
}
