/*
 * Finds each view of a reply row once, when the holder is built, so binding only reads fields. The
 * avatar cast is non-null and throws if iv_reply_head is missing. The remaining views may be null
 * and must be checked before use.
 */
package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

/**
 * Reply row (item_comment_list_layout): user name, reply, time, like count and icon.
 */
class ItemViewHolder(view: View?) : RecyclerView.ViewHolder(view) {

    val avatar: ImageView = itemView.findViewById<View>(R.id.iv_reply_head) as ImageView
    val userName: TextView? = itemView.findViewById(R.id.tv_reply_name)
    val content: TextView? = itemView.findViewById(R.id.tv_reply_content)
    val time: TextView? = itemView.findViewById(R.id.tv_reply_time)
    val upCount: TextView? = itemView.findViewById(R.id.tv_reply_up_text)
    val upIcon: ImageView? = itemView.findViewById(R.id.iv_reply_up)
    val container: LinearLayout? = itemView.findViewById(R.id.ll_reply_layout)

}
