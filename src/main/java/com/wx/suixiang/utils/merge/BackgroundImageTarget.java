/*
 * Glide target that receives the background bitmap for MergeImageHelper. On success it stores the
 * bitmap in the helper, sets backgroundReady and calls composeImages(). On a load failure or a
 * null bitmap it reports failure through helper.callBack, with the helper's qrUrl in the message.
 */
package com.wx.suixiang.utils.merge;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BackgroundImageTarget extends SimpleTarget<Bitmap> {
    final MergeImageHelper helper;

    BackgroundImageTarget(MergeImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        helper.callBack(false, null, "二维码获取失败,onLoadFailed,codeImgUrl=" + helper.qrUrl);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (resource != null) {
            helper.backgroundBitmap = resource;
            helper.backgroundReady = true;
            helper.composeImages();
        } else {
            helper.callBack(false, null, "二维码获取失败,onLoadFailed,codeImgUrl=" + helper.qrUrl);
        }
    }
}
