package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

/**
 * Comment row (acticle_comment_item_layout). CommentListAdapter puts the user name into time,
 * the comment time into count and the like count into name.
 */
class DetailViewHolder(view: View?) : RecyclerView.ViewHolder(view) {

    val avatar: ImageView = itemView.findViewById<View>(R.id.iv_comment_head) as ImageView
    val time: TextView? = itemView.findViewById(R.id.tv_comment_name)
    val content: TextView? = itemView.findViewById(R.id.tv_comment_content)
    val count: TextView? = itemView.findViewById(R.id.tv_comment_time)
    val name: TextView? = itemView.findViewById(R.id.tv_comment_up_text)
    val tag: TextView? = itemView.findViewById(R.id.tv_comment_reply)
    val badge: ImageView? = itemView.findViewById(R.id.tv_comment_up)
    val container: LinearLayout? = itemView.findViewById(R.id.tv_comment_count)

}
