package com.wx.suixiang.activity.web;

import com.wx.suixiang.utils.Navigator;

// Shows the new-user guide after the page has finished loading
final class DelayedTipTask implements Runnable {
    final DetailWebViewClient outer;

    @Override
    public final void run() {
        // This runs after a delay, so the activity may have finished; no guide is shown then.
        if (!this.outer.activity.isFinishing()) {
            Navigator.INSTANCE.openNewUserReward(this.outer.activity, "fxwz");
        }
    }

    DelayedTipTask(DetailWebViewClient outer) {
        this.outer = outer;
    }
}
