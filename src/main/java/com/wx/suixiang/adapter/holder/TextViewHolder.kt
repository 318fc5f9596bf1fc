/*
 * Caches the year_item_text view at construction, and a layout without it throws there. @JvmField
 * exposes it to Java as a plain field.
 */
package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.wx.suixiang.R

/**
 * One text row (year_item_layout).
 */
class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    val text: TextView = view.findViewById<View>(R.id.year_item_text) as TextView

}
