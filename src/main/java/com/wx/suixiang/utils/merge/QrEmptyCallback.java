/*
 * Posted to the main thread when a QR is wanted but its string is null or empty.
 */
package com.wx.suixiang.utils.merge;

class QrEmptyCallback implements Runnable {
    final MergeImageHelper helper;

    QrEmptyCallback(MergeImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.callBack(false, null, "二维码地址为空");
    }
}
