/*
 * Receives the result of the video-type request. An ok reply with data is cached as JSON with the
 * fragment's server type version, stored in the fragment and used to rebuild the tabs. A non-ok
 * reply shows the server message. On a request failure the cached types are loaded instead, and an
 * error shows only if that cache is empty as well.
 */
package com.wx.suixiang.activity.fragment;

import com.google.gson.Gson;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.ArticleVideoTypeResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;
import com.wx.suixiang.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VideoTypeResponseCallback extends ApiObserver {
    final VideoFragment videoFragment;

    VideoTypeResponseCallback(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onReqFailed(String errMsg) {
        VideoFragment.logPrint(this.videoFragment, this.videoFragment, VideoFragment.tagOf(this.videoFragment),
                "onRequestVideoTypeData::onReqFailed::[errMsg = " + errMsg + "]");
        // Fall back to the locally cached types
        VideoFragment.setArticleTypes(this.videoFragment, VideoFragment.cachedTypesOf(this.videoFragment));
        // Tabs are set up only when the cache holds at least one type; an empty cache gives the
        // error toast instead.
        if (VideoFragment.getArticleTypes(this.videoFragment).size() > 0) {
            VideoFragment.setupTabsOf(this.videoFragment);
        } else {
            ToastUtils.showToast("获取视频标题失败: " + errMsg);
        }
    }

    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqSuccess(Object result) {
        // ApiObserver is extended without a type argument, so the result comes in as Object and is
        // cast; any other response type throws ClassCastException.
        this.handleResponse((ArticleVideoTypeResponse) result);
    }

    public void handleResponse(ArticleVideoTypeResponse result) {
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            // An ok reply with no data leaves the cache, the types and the tabs unchanged and
            // shows no toast.
            if (result.getDatas() != null) {
                String typesJson = (new Gson()).toJson(result.getDatas());
                VideoFragment.logPrint(this.videoFragment, this.videoFragment, VideoFragment.tagOf(this.videoFragment),
                        "测试本地保存[存进]视频标题::[mSaveToLocalData=" + typesJson + "]");
                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getVideoTypeVersionKey(),
                        VideoFragment.serverTypeVerOf(this.videoFragment));
                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getVideoTypeDataKey(),
                        typesJson);
                VideoFragment.setArticleTypes(this.videoFragment, result.getDatas());
                // The types are stored before the tabs are set up, because the tab setup reads
                // them from the fragment.
                VideoFragment.setupTabsOf(this.videoFragment);
            }
        } else {
            ToastUtils.showToast(String.valueOf(result.getReturn_msg()));
        }

    }
}
