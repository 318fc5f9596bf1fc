/*
 * Listens for the jifei view's timer to end. Only when told it finished does it mark the view and
 * the activity as done and call the activity's finish handler.
 */
package com.wx.suixiang.activity.task.remote.unclear;

import com.wx.suixiang.widget.remote.CustomJifeiView;

final class JifeiTimerOverListener implements CustomJifeiView.IOnTimerOverListener {
    final UnClearUnionFuliTaskActivity activity;

    @Override // com.wx.suixiang.widget.remote.CustomJifeiView.IOnTimerOverListener
    public final void onTimerOver(int count, boolean finished) {
        // When finished is false nothing changes; both flags are set before onTimerFinished runs.
        if (finished) {
            UnClearUnionFuliTaskActivity.getJifeiView(this.activity).setFinishJfStatus(true);
            UnClearUnionFuliTaskActivity.setJifeiFinished(this.activity, true);
            UnClearUnionFuliTaskActivity.onTimerFinished(this.activity);
        }
    }

    JifeiTimerOverListener(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }
}
