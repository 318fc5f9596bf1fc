/*
 * Posted to the main thread by compose when an avatar is wanted but its URL is null or empty; it
 * reports failure through the helper.
 */
package com.wx.suixiang.utils.merge;

class AvatarEmptyCallback implements Runnable {
    final MergeImageHelper helper;

    AvatarEmptyCallback(MergeImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.callBack(false, null, "头像地址为空");
    }
}
