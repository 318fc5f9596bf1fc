/*
 * Forwards a tap on a task row's container to the TaskListAdapter's item listener, read through
 * the static getListener when the tap happens, with the bound position; if setListener was never
 * called, the tap is ignored.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.ItemClickListener;

final class TaskListClickListener implements OnClickListener {
    final TaskListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        ItemClickListener listener = TaskListAdapter.getListener(this.adapter);
        if (listener != null) {
            listener.onRecyclerViewClick(it, this.position);
        }
    }

    TaskListClickListener(TaskListAdapter taskListAdapter, int position) {
        this.adapter = taskListAdapter;
        this.position = position;
    }
}
