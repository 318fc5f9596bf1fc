/*
 * Runnable that clears search-page mode on the jifei view, then makes the activity's task url its
 * temp load url again.
 */
package com.wx.suixiang.activity.task.remote.clear;

final class SearchPageRefreshRunnable implements Runnable {

    final ClearUnionFuliTaskActivity activity;

    SearchPageRefreshRunnable(ClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        ClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, ClearUnionFuliTaskActivity.getTaskUrl(this.activity));
    }
}
