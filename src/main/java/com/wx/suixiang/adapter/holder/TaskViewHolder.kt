package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.suixiang.R

/**
 * Views are looked up once at construction; the casts throw if the inflated layout lacks any of
 * these ids.
 */
class TaskViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    val container = view.findViewById(R.id.container) as LinearLayout
    @get:JvmName("getNameText") val title = view.findViewById(R.id.title) as TextView
    @get:JvmName("getProgressText") val subtitle = view.findViewById(R.id.subtitle) as TextView
    @get:JvmName("getStatusLayout") val extraContainer: LinearLayout = view.findViewById(R.id.extra_container) as LinearLayout
    @get:JvmName("getStatusIcon") val icon = view.findViewById(R.id.icon) as ImageView
    @get:JvmName("getStatusText") val action = view.findViewById(R.id.action) as TextView
}
