/*
 * Holds the views of a video card: title, source, date, read and like counts, and a rounded cover,
 * each found once on itemView. Here authorText reads source_text, and the two counts use their own
 * ids rather than text_c and text_d.
 */
package com.wx.suixiang.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.wx.suixiang.R

class VideoCardHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = itemView.findViewById<View>(R.id.root_layout) as ConstraintLayout
    val titleText: TextView = itemView.findViewById<View>(R.id.title_text) as TextView
    val authorText: TextView = itemView.findViewById<View>(R.id.source_text) as TextView
    val dateText: TextView = itemView.findViewById<View>(R.id.date_text) as TextView
    val readText: TextView = itemView.findViewById<View>(R.id.read_count_text) as TextView
    val likeText: TextView = itemView.findViewById<View>(R.id.like_count_text) as TextView
    val coverImage: RoundedImageView = itemView.findViewById<View>(R.id.cover_image) as RoundedImageView

}
