/*
 * Looks up the layout, top image and label of a share option once in init. After that the lateinit
 * fields are always set before any caller can reach them.
 */
package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

class ShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var shareLayout: LinearLayout
    lateinit var shareTopImage: ImageView
    lateinit var shareText: TextView

    init {
        shareLayout = itemView.findViewById<View>(R.id.share_layout) as LinearLayout
        shareTopImage = itemView.findViewById<View>(R.id.share_top_image) as ImageView
        shareText = itemView.findViewById<View>(R.id.share_text) as TextView
    }


}
