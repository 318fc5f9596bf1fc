/*
 * Reacts when the billing view's timer ends. Only when isFinish is true does it flag the view's
 * billing as finished and then ask the activity to request billing, so the flag is set before the
 * server call. The time value is not used.
 */
package com.wx.suixiang.activity.task.remote;

import com.wx.suixiang.widget.remote.CustomJifeiView;

final class JfTimerListener implements CustomJifeiView.IOnTimerOverListener {
    final UnionWebListActivity activity;

    @Override
    public final void onTimerOver(int time, boolean isFinish) {
        if (isFinish) {
            UnionWebListActivity.getMCustomJifeiView(this.activity).setFinishJfStatus(true);
            UnionWebListActivity.requestJf(this.activity);
        }
    }

    JfTimerListener(UnionWebListActivity activity) {
        this.activity = activity;
    }
}
