/*
 * Runnable that turns off search-page mode on the jifei view and restores the activity's temp load
 * url to the task url.
 */
package com.wx.suixiang.activity.task.remote.clear;

final class ResetSearchRunnable implements Runnable {

    final ClearUnionFuliTaskActivity activity;

    ResetSearchRunnable(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        ClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, ClearUnionFuliTaskActivity.getTaskUrl(this.activity));
    }
}
