package com.wx.suixiang.activity.task.remote;

import com.wx.suixiang.widget.remote.CustomJifeiView;

final class JfTimerListener implements CustomJifeiView.IOnTimerOverListener {
    final UnionWebListActivity activity;

    @Override
    public final void onTimerOver(int i, boolean z) {
        if (z) {
            UnionWebListActivity.getMCustomJifeiView(this.activity).setFinishJfStatus(true);
            UnionWebListActivity.onMAddUpTokenTimeFlagUp(this.activity);
        }
    }

    JfTimerListener(UnionWebListActivity unionWebListActivity) {
        this.activity = unionWebListActivity;
    }
}
