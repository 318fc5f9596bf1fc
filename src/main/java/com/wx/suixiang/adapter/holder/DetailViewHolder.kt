/*
 * Looks up every view of a comment row once, in the constructor, so binding code reads fields
 * instead of calling findViewById on each bind. The avatar is cast to a non-null ImageView, so a
 * layout lacking iv_comment_head throws on construction. The other views are nullable and need
 * null checks by callers.
 */
package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

/**
 * Comment row (acticle_comment_item_layout): user name, comment, time, like count and icon, reply
 * count.
 */
class DetailViewHolder(view: View?) : RecyclerView.ViewHolder(view) {

    val avatar: ImageView = itemView.findViewById<View>(R.id.iv_comment_head) as ImageView
    val userName: TextView? = itemView.findViewById(R.id.tv_comment_name)
    val content: TextView? = itemView.findViewById(R.id.tv_comment_content)
    val time: TextView? = itemView.findViewById(R.id.tv_comment_time)
    val upCount: TextView? = itemView.findViewById(R.id.tv_comment_up_text)
    val replyCount: TextView? = itemView.findViewById(R.id.tv_comment_reply)
    val upIcon: ImageView? = itemView.findViewById(R.id.tv_comment_up)
    val container: LinearLayout? = itemView.findViewById(R.id.tv_comment_count)

}
