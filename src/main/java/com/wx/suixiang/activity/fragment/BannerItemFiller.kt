/*
 * Fills each banner page by treating the model as an image URL and handing it to the owning
 * fragment's image loader, with the page view cast to an ImageView.
 */
package com.wx.suixiang.activity.fragment

import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

/**
 * 功能：广告条目填充
 */

internal class BannerItemFiller(private val mineFragment: MineFragment) : BGABanner.Adapter<View, Any> {

    /**
     * 填充广告条目数据的回调
     *
     * @param banner    广告控件
     * @param itemView  条目视图
     * @param model     每个条目的模型数据
     * @param position  广告条目的索引
     */
    override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {
        // A null or non-String model fails this cast and throws.
        val url = model as String
        MineFragment.callLoadImage(mineFragment, url, itemView as ImageView)
    }
}
