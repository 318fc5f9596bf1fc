/*
 * Holds the views of a thumbnail card: title, subtitle, time, a video count and a rounded picture,
 * all found once on itemView. The view with id source_text is kept private as tagText, so callers
 * cannot reach it.
 */
package com.wx.suixiang.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.wx.suixiang.R

class ThumbCardHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = itemView.findViewById<View>(R.id.root_layout) as ConstraintLayout
    val titleText: TextView = itemView.findViewById<View>(R.id.title_text) as TextView
    private val tagText: TextView = itemView.findViewById<View>(R.id.source_text) as TextView
    val subtitleText: TextView = itemView.findViewById<View>(R.id.subtitle_text) as TextView
    val timeText: TextView = itemView.findViewById<View>(R.id.datetime_text) as TextView
    val countText: TextView = itemView.findViewById<View>(R.id.video_count_text) as TextView
    val picImage: RoundedImageView = itemView.findViewById<View>(R.id.pic_image) as RoundedImageView


}
