/*
 * Runnable that takes the jifei view out of search-page mode and resets the activity's temp load
 * url to its task url.
 */
package com.wx.suixiang.activity.task.remote.clear;

final class ReloadSearchRunnable implements Runnable {

    final ClearUnionFuliTaskActivity activity;

    ReloadSearchRunnable(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        ClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, ClearUnionFuliTaskActivity.getTaskUrl(this.activity));
    }
}
