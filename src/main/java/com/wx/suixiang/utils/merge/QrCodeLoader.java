/*
 * Runs on a worker thread and turns the helper's qrUrl string into a 130x130 QR bitmap. On success
 * it marks the QR ready and triggers composeImages; on null it reports failure.
 */
package com.wx.suixiang.utils.merge;

class QrCodeLoader implements Runnable {
    final MergeImageHelper helper;

    QrCodeLoader(MergeImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // qrUrl is encoded as the QR's content, not downloaded; addBitmapWatermark later stretches
        // this fixed 130x130 image into the configured box.
        helper.qrBitmap = QrCodeEncoder.createQrBitmap(helper.qrUrl, 130, 130);
        if (helper.qrBitmap != null) {
            helper.qrReady = true;
            helper.composeImages();
        } else {
            helper.callBack(false, null, "二维码获取失败,codeImgBitmap=null,codeImgUrl=" + helper.qrUrl);
        }
    }
}
