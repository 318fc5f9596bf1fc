/*
 * Holds the views of one large video row, found once per inflated row. VideoListAdapter sets the
 * title, the play count (readText) and the highlighted description (likeText), and loads the cover
 * image into them. Each cast throws if an id is missing.
 */
package com.wx.suixiang.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wx.suixiang.R

class BigVideoHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = view.findViewById<View>(R.id.root_layout) as ConstraintLayout
    val coverImage: ImageView = view.findViewById<View>(R.id.direct_video) as ImageView
    val titleText: TextView = view.findViewById<View>(R.id.text_title) as TextView
    private val playIcon: ImageView = view.findViewById<View>(R.id.play_icon) as ImageView
    val likeText: TextView = view.findViewById<View>(R.id.text_d) as TextView
    val readText: TextView = view.findViewById<View>(R.id.text_c) as TextView

}
