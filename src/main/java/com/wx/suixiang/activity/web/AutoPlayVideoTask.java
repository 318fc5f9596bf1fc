package com.wx.suixiang.activity.web;

// Starts the video on the page after it has finished loading
final class AutoPlayVideoTask implements Runnable {
    final DetailWebViewClient outer;

    @Override
    public final void run() {
        // Calls the page's autoPlayVideo script function; it is skipped once the activity is
        // finishing.
        if (!this.outer.activity.isFinishing()) {
            WebDetailActivity.getWebView(this.outer.activity).loadUrl("javascript:autoPlayVideo()");
        }
    }

    AutoPlayVideoTask(DetailWebViewClient outer) {
        this.outer = outer;
    }
}
