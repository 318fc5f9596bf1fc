package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

class ShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @get:JvmName("getShareLayout") lateinit var mShareLayout: LinearLayout
    @get:JvmName("getShareTopImage") lateinit var mShareTopImage: ImageView
    @get:JvmName("getShareText") lateinit var mShareText: TextView

    /**
     * A missing id makes findViewById return null, and the cast then throws while the holder is
     * built.
     */
    init {
        mShareLayout = itemView.findViewById<View>(R.id.share_layout) as LinearLayout
        mShareTopImage = itemView.findViewById<View>(R.id.share_top_image) as ImageView
        mShareText = itemView.findViewById<View>(R.id.share_text) as TextView
    }


}
