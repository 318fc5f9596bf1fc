package com.wx.suixiang.activity.task.remote.unclear;

/**
 * Clears the search-page state, then processes the pending load url.
 */
final class SearchPageResetRunnable implements Runnable {
    final UnClearUnionFuliTaskActivity activity;

    SearchPageResetRunnable(UnClearUnionFuliTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is cleared before the pending url is processed.
        UnClearUnionFuliTaskActivity.getJifeiView(this.activity).setSearchPage(false);
        UnClearUnionFuliTaskActivity.processLoadUrl(this.activity, UnClearUnionFuliTaskActivity.getPendingLoadUrl(this.activity));
    }
}
