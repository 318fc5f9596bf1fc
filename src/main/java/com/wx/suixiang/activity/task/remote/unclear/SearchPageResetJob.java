package com.wx.suixiang.activity.task.remote.unclear;

/**
 * Clears the search-page state, then sets the temp load url back to the task url.
 */
final class SearchPageResetJob implements Runnable {
    final UnClearUnionFuliTaskActivity activity;

    SearchPageResetJob(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is cleared before the temp load url is set.
        UnClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        UnClearUnionFuliTaskActivity.setTempLoadUrl(this.activity, UnClearUnionFuliTaskActivity.getTaskUrl(this.activity));
    }
}
