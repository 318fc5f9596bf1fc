/*
 * Holds the views of a row with one rounded cover image and a title, author, date, read count and
 * like count. Each view is found once on itemView, and the cast throws if an id is missing or
 * names a view of another type.
 */
package com.wx.suixiang.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.wx.suixiang.R

class SingleImageHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = itemView.findViewById<View>(R.id.root_layout) as ConstraintLayout
    val titleText: TextView = itemView.findViewById<View>(R.id.title_text) as TextView
    val authorText: TextView = itemView.findViewById<View>(R.id.text_a) as TextView
    val coverImage: RoundedImageView = itemView.findViewById<View>(R.id.cover_image) as RoundedImageView
    val dateText: TextView = itemView.findViewById<View>(R.id.text_b) as TextView
    val readText: TextView = itemView.findViewById<View>(R.id.text_c) as TextView
    val likeText: TextView = itemView.findViewById<View>(R.id.text_d) as TextView

}
