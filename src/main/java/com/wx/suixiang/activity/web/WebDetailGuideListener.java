package com.wx.suixiang.activity.web;

import android.util.Log;

public final class WebDetailGuideListener implements com.app.hubert.guide.b.b_2 {
    final WebDetailActivity activity;

    /**
     * When the guide is shown, its controller is handed to the activity through setGuideHelper.
     * Removal only logs.
     */
    @Override // com.app.hubert.guide.b.b_2
    public void h(com.app.hubert.guide.a.b_2 controller) {
        Log.i(WebDetailActivity.getTag(this.activity), "onShowed: 显示啦 引导层");
        WebDetailActivity.setGuideHelper(this.activity, controller);
    }

    @Override // com.app.hubert.guide.b.b_2
    public void i(com.app.hubert.guide.a.b_2 controller) {
        Log.i(WebDetailActivity.getTag(this.activity), "onRemoved: 隐藏啦 引导层");
    }

    WebDetailGuideListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }
}
