package com.wx.suixiang.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Row that shows nothing; used for view types an adapter has no layout for.
 */
class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)
