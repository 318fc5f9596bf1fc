/*
 * Keeps only the root layout of a header row, so the adapter can attach a click handler to the
 * whole row.
 */
package com.wx.suixiang.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.wx.suixiang.R

class ConstraintHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = view.findViewById<View>(R.id.root_layout) as ConstraintLayout

}
