/*
 * Reacts when the jifei view's timer ends: only when isFinish is true does it mark the view and
 * the activity as finished, then call onJfTimerFinished. The time argument is not read.
 */
package com.wx.suixiang.activity.task.remote.clear;

import com.wx.suixiang.widget.remote.CustomJifeiView;

final class JfTimerOverListener implements CustomJifeiView.IOnTimerOverListener {

    final ClearUnionFuliTaskActivity activity;

    JfTimerOverListener(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimerOver(int time, boolean isFinish) {
        if (isFinish) {
            ClearUnionFuliTaskActivity.getJifeiView(this.activity).setFinishJfStatus(true);
            ClearUnionFuliTaskActivity.setJfFinished(this.activity, true);
            ClearUnionFuliTaskActivity.onJfTimerFinished(this.activity);
        }
    }
}
