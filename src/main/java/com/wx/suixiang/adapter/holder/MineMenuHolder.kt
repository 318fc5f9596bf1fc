/*
 * Holds the frame, icon, label and red-dot views of one menu cell. The lateinit fields are all
 * assigned in init, so they are set as soon as the holder is constructed. The dot is kept as a
 * plain View, not cast to a subtype.
 */
package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.wx.suixiang.R

class MineMenuHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    lateinit var mineMenuLayout: FrameLayout
    lateinit var mineMenuImage: ImageView
    lateinit var mineMenuText: TextView
    lateinit var mineMenuRedDot: View

    init {
        mineMenuLayout = view.findViewById<View>(R.id.mine_menu_layout) as FrameLayout
        mineMenuImage = view.findViewById<View>(R.id.mine_menu_image) as ImageView
        mineMenuText = view.findViewById<View>(R.id.mine_menu_text) as TextView
        mineMenuRedDot = view.findViewById<View>(R.id.mine_menu_red_dot)
    }


}
