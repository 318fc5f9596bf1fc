/*
 * Guide-layer listener for WebDetailActivity. When the guide is shown, it logs and stores the
 * guide's Controller on the activity through setGuideHelper. When the guide is removed, it only
 * logs, so the stored controller stays in place.
 */
package com.wx.suixiang.activity.web;

import android.util.Log;

public final class WebDetailGuideListener implements com.app.hubert.guide.listener.OnGuideChangedListener {
    final WebDetailActivity activity;

    @Override // com.app.hubert.guide.listener.OnGuideChangedListener
    public void onShowed(com.app.hubert.guide.core.Controller controller) {
        Log.i(WebDetailActivity.getTag(this.activity), "onShowed: 显示啦 引导层");
        // The controller is stored only on show, so the activity holds the controller from the
        // most recent showing.
        WebDetailActivity.setGuideHelper(this.activity, controller);
    }

    @Override // com.app.hubert.guide.listener.OnGuideChangedListener
    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
        Log.i(WebDetailActivity.getTag(this.activity), "onRemoved: 隐藏啦 引导层");
    }

    WebDetailGuideListener(WebDetailActivity activity) {
        this.activity = activity;
    }
}
