/*
 * Caches one task row's views, found once when the holder is created so that binding a row needs
 * no further lookups. Each field casts its view to a fixed type, so construction throws if the
 * layout lacks that id or holds another view type.
 */
package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

class TaskViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    val container = view.findViewById(R.id.container) as LinearLayout
    val nameText = view.findViewById(R.id.title) as TextView
    val progressText = view.findViewById(R.id.subtitle) as TextView
    val statusLayout: LinearLayout = view.findViewById(R.id.extra_container) as LinearLayout
    val statusIcon = view.findViewById(R.id.icon) as ImageView
    val statusText = view.findViewById(R.id.action) as TextView
}
