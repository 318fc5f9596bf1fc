package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

/**
 * Reply row (item_comment_list_layout). CommentTwoListAdapter puts the user name into time, the
 * reply into label, the reply time into subtitle and the like count into name.
 */
class ItemViewHolder(view: View?) : RecyclerView.ViewHolder(view) {

    val avatar: ImageView = itemView.findViewById<View>(R.id.iv_reply_head) as ImageView
    val time: TextView? = itemView.findViewById(R.id.tv_reply_name)
    val label: TextView? = itemView.findViewById(R.id.tv_reply_content)
    val subtitle: TextView? = itemView.findViewById(R.id.tv_reply_time)
    val name: TextView? = itemView.findViewById(R.id.tv_reply_up_text)
    val badge: ImageView? = itemView.findViewById(R.id.iv_reply_up)
    val container: LinearLayout? = itemView.findViewById(R.id.ll_reply_layout)

}
