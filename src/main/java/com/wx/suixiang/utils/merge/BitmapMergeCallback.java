package com.wx.suixiang.utils.merge;

import android.graphics.Bitmap;

/**
 * 图片合成的回调方法！
 */
public interface BitmapMergeCallback {
    /**
     * 成功or失败的回调，成功则bitmap！=null,失败：bitmap==null;
     *
     * @param bitmap  成功回调是合成成功的Bitmap，失败为null
     * @param message 成功or失败的信息 ，如果要弹出来提示给用户，会根据不同情况提示不同的信息
     */
    void callBack(boolean isSuccess, Bitmap bitmap, String message);
}
