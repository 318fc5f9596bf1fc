/*
 * Supplies pager pages, one fragment per article type, each titled with the type name. The type
 * flag chosen at construction picks a home content fragment or a video content fragment for every
 * page, and each fragment gets the type id and name as strings. FragmentStatePagerAdapter asks
 * getItem for a page when it needs one and may destroy it and ask again later, so getItem builds a
 * new fragment on each call.
 */
package com.wx.suixiang.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.wx.suixiang.activity.fragment.content.HomeFragmentContent;
import com.wx.suixiang.activity.fragment.content.VideoFragmentContent;
import com.wx.suixiang.net.response.ArticleVideoTypeResponse.DatasBean;

import java.util.ArrayList;
import java.util.List;

public class ArticleTypePagerAdapter extends FragmentStatePagerAdapter {
    // 0 builds home content pages, 1 builds video content pages
    private int type = 0;
    private List<DatasBean> list;

    public ArticleTypePagerAdapter(FragmentManager fragmentManager, List<DatasBean> list, int type) {
        super(fragmentManager);
        this.type = type;
        // A null list is replaced by an empty one, so getCount returns 0 and getItem and
        // getPageTitle are never reached.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (this.type == 0) {
            // String concatenation turns the id into text and shows a null name as "null".
            return HomeFragmentContent.Companion.newInstance("" + this.list.get(position).getArt_typeid(), "" + this.list.get(position).getArt_typename());
        } else if (this.type == 1) {
            return VideoFragmentContent.Companion.newInstance("" + this.list.get(position).getArt_typeid(), "" + this.list.get(position).getArt_typename());
        } else {
            return HomeFragmentContent.Companion.newInstance("" + this.list.get(position).getArt_typeid(), "" + this.list.get(position).getArt_typename());
        }
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.list.get(position).getArt_typename();
    }
}
