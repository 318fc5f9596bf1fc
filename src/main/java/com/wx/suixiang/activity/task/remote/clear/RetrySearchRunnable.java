/*
 * Runnable that leaves search-page mode on the jifei view and sets the activity's temp load url
 * back to its task url.
 */
package com.wx.suixiang.activity.task.remote.clear;

final class RetrySearchRunnable implements Runnable {

    final ClearUnionFuliTaskActivity activity;

    RetrySearchRunnable(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        ClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, ClearUnionFuliTaskActivity.getTaskUrl(this.activity));
    }
}
