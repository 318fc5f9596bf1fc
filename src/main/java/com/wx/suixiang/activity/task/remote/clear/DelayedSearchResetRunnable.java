/*
 * Runnable that switches the jifei view out of search-page mode, then points the activity's temp
 * load url back at its task url.
 */
package com.wx.suixiang.activity.task.remote.clear;

final class DelayedSearchResetRunnable implements Runnable {

    final ClearUnionFuliTaskActivity activity;

    DelayedSearchResetRunnable(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        ClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, ClearUnionFuliTaskActivity.getTaskUrl(this.activity));
    }
}
