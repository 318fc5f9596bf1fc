/*
 * Starts a share by asking the server for share-package settings, then hands the answer to
 * ShareResponseObserver, which calls the listener back. The request fields are serialized to JSON,
 * encoded twice, encrypted with TripleDesCipher, wrapped in BaseRequest and posted as jdata.
 * Target, title, description and image URL travel inside the observer, not in the server's reply.
 */
package com.wx.suixiang.share;

import android.util.Log;

import com.google.gson.Gson;
import com.wx.suixiang.bean.StringDataHolder;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.callback.ShareActionListener;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.request.SharePkgRequest;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.ImageUrlUtils;
import com.wx.suixiang.utils.TripleDesCipher;

/**
 * 请求分享包名配置后回调分享
 */
public final class ShareHelper {

    private static final String WEIXIN = "weixin";
    private static final String WEIXIN_TIMELINE = "weixintmline";
    private static final String QQ = "qq";
    private static final String QZONE = "qzone";
    private static final String SYSTEM = "system";
    private static final String COPY_LINK = "copylink";
    private static String TAG = "ShareHelper";

    public final String getTag() {
        return TAG;
    }

    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    /**
     * shareQQUrl and shareWxUrl go only into the request. shareDesc and shareImageUrl are not
     * sent; they are handed only to the observer.
     */
    public static void share(String shareSrc, String shareTarget, String shareTitle, String shareDesc, String shareImageUrl, String shareQQUrl, String shareWxUrl, ShareActionListener shareCallback) {
        Log.i(TAG, "shareTarget = " + shareTarget);
        SharePkgRequest shareRequest = new SharePkgRequest(shareTarget, shareSrc, shareTitle, shareQQUrl, shareWxUrl);
        String jsonShareRequest = new Gson().toJson(shareRequest);
        // Order matters here: the cipher runs on the twice-encoded JSON, and the reply is
        // decrypted with the same decKeyName cipher in ShareResponseObserver.
        String encodeJsonShareRequest = ImageUrlUtils.encode(ImageUrlUtils.encode(jsonShareRequest));
        StringDataHolder stringDataHolder = new StringDataHolder(TripleDesCipher.create(TripleDesCipher.decKeyName).encode(encodeJsonShareRequest));
        BaseRequest baseReq = new BaseRequest(stringDataHolder);
        String shareReqJsonStr = new Gson().toJson(baseReq);
        // Subscribing sends the request, and the result reaches shareCallback only through
        // ShareResponseObserver.
        ApiHttpClient.getInstance().getApiService().getShareInfoData(AppConfig.shareConfig.getOptType(), shareReqJsonStr).compose(NetworkScheduler.compose()).subscribe(new ShareResponseObserver(shareCallback, shareTarget, shareTitle, shareDesc, shareImageUrl));
    }

}
