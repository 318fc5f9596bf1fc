/*
 * Click listener that opens the WebDetailActivity share dialog each time the view it is attached
 * to is tapped.
 */
package com.wx.suixiang.activity.web;

import android.view.View;

final class WebDetailClickListener implements View.OnClickListener {
    final WebDetailActivity activity;

    WebDetailClickListener(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WebDetailActivity.showShareDialog(this.activity);
    }
}
