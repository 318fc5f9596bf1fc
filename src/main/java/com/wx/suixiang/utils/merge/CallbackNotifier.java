/*
 * Posted to the main looper to deliver one merge result (success flag, bitmap and message) to the
 * helper's callback. The callback field is read when run executes, so it uses whatever callback
 * the helper holds at that moment.
 */
package com.wx.suixiang.utils.merge;

import android.graphics.Bitmap;

class CallbackNotifier implements Runnable {
    final MergeImageHelper helper;
    final boolean isSuccess;
    final Bitmap bitmap;
    final String message;

    CallbackNotifier(MergeImageHelper helper, boolean isSuccess, Bitmap bitmap, String message) {
        this.helper = helper;
        this.isSuccess = isSuccess;
        this.bitmap = bitmap;
        this.message = message;
    }

    @Override
    public void run() {
        helper.callback.callBack(isSuccess, bitmap, message);
    }
}
