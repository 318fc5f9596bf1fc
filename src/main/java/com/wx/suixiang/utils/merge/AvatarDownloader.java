/*
 * Runs on a worker thread: it opens the helper's avatar URL, decodes the stream into a Bitmap,
 * stores it in the helper and marks the avatar ready, then asks the helper to compose. Any
 * exception is reported through the helper's failure callback. The one-element arrays are shared
 * with the method that starts the thread.
 */
package com.wx.suixiang.utils.merge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class AvatarDownloader implements Runnable {
    final MergeImageHelper helper;
    final InputStream[] is;
    final Bitmap[] bitmap;

    AvatarDownloader(MergeImageHelper helper, InputStream[] is, Bitmap[] bitmap) {
        this.helper = helper;
        this.is = is;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            URL reqUrl = new URL(helper.avatarUrl);
            URLConnection conn = reqUrl.openConnection();
            is[0] = conn.getInputStream();
            // decodeStream returns null for data it cannot decode; the avatar is still marked
            // ready, and addBitmapWatermark then leaves the background without it.
            bitmap[0] = BitmapFactory.decodeStream(is[0]);
            is[0].close();
            helper.avatarBitmap = bitmap[0];
            helper.avatarReady = true;
            // composeImages returns early until every required image is ready, so whichever loader
            // finishes last triggers the merge.
            helper.composeImages();
        } catch (Exception e) {
            e.printStackTrace();
            helper.callBack(false, null, "用户头像获取失败,onLoadFailed,userIconUrl=" + helper.avatarUrl);
        }
    }
}
