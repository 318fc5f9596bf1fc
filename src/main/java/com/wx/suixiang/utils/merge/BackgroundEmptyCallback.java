/*
 * Posted to the main thread by compose when the background URL is null or empty; it reports
 * failure through the helper.
 */
package com.wx.suixiang.utils.merge;

class BackgroundEmptyCallback implements Runnable {
    final MergeImageHelper helper;

    BackgroundEmptyCallback(MergeImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.callBack(false, null, "背景图片地址为空");
    }
}
