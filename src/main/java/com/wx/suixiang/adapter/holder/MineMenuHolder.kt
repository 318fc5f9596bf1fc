package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.wx.suixiang.R

class MineMenuHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    @get:JvmName("getMineMenuLayout") lateinit var mMineMenuLayout: FrameLayout
    @get:JvmName("getMineMenuImage") lateinit var mMineMenuImage: ImageView
    @get:JvmName("getMineMenuText") lateinit var mMineMenuText: TextView
    @get:JvmName("getMineMenuRedDot") lateinit var mMineMenuRedDot: View

    /**
     * Lookups go through the constructor's view, which is the same object as itemView.
     */
    init {
        mMineMenuLayout = view.findViewById<View>(R.id.mine_menu_layout) as FrameLayout
        mMineMenuImage = view.findViewById<View>(R.id.mine_menu_image) as ImageView
        mMineMenuText = view.findViewById<View>(R.id.mine_menu_text) as TextView
        // Kept as a plain View, so the red dot may be any view type in the layout.
        mMineMenuRedDot = view.findViewById<View>(R.id.mine_menu_red_dot) as View
    }


}
