/*
 * Holds the views of a row that shows a title, author, date, two counts and three rounded images,
 * each looked up once on itemView. Each cast throws if its id is absent from the inflated layout.
 */
package com.wx.suixiang.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.wx.suixiang.R

class MultiImageHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = itemView.findViewById<View>(R.id.root_layout) as ConstraintLayout
    val titleText: TextView = itemView.findViewById<View>(R.id.title_text) as TextView
    val authorText: TextView = itemView.findViewById<View>(R.id.tag_text) as TextView
    val dateText: TextView = itemView.findViewById<View>(R.id.date_text) as TextView
    val readText: TextView = itemView.findViewById<View>(R.id.text_three) as TextView
    val likeText: TextView = itemView.findViewById<View>(R.id.text_four) as TextView

    /**
     * The three picture slots are kept as separate fields, so whoever fills them decides how many
     * are shown.
     */
    val image1: RoundedImageView = itemView.findViewById<View>(R.id.image1) as RoundedImageView
    val image2: RoundedImageView = itemView.findViewById<View>(R.id.image2) as RoundedImageView
    val image3: RoundedImageView = itemView.findViewById<View>(R.id.image3) as RoundedImageView

}
