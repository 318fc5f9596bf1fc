/*
 * Receives the result of the home article-type request. On an ok reply with data, it caches the
 * types as JSON together with the fragment's server type version, stores them in the fragment and
 * rebuilds the pager. A non-ok reply shows the server message. On a request failure it loads the
 * cached types instead and shows an error only when that cache is empty too.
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

public final class HomeTypeResponseCallback extends ApiObserver {
    final HomeFragment homeFragment;

    HomeTypeResponseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReqFailed(String errMsg) {
        HomeFragment.printLog(this.homeFragment, this.homeFragment, HomeFragment.getTagName(this.homeFragment),
                "onRequestArtTypeData::onReqFailed::[errMsg = " + errMsg + "]");
        // Fall back to the locally cached types
        HomeFragment.setArticleTypes(this.homeFragment, HomeFragment.invokeLoadCachedArticleTypes(this.homeFragment));
        // An empty cache leaves nothing to build tabs from, so the error toast is shown instead of
        // setting up an empty pager.
        if (HomeFragment.getArticleTypes(this.homeFragment).size() == 0) {

            ToastUtils.showToast("获取文章标题失败: " + errMsg);
        } else {
            HomeFragment.invokeSetupViewPager(this.homeFragment);
        }

    }

    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqSuccess(Object result) {
        // ApiObserver is extended without a type argument, so the result arrives as Object and is
        // cast; any other response type throws ClassCastException here.
        this.handleResponse((ArticleVideoTypeResponse) result);
    }

    public void handleResponse(ArticleVideoTypeResponse result) {
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            // An ok reply with no data changes nothing: there is no cache write and no toast, and
            // the current types stay as they are.
            if (result.getDatas() != null) {
                String typesJson = (new Gson()).toJson(result.getDatas());
                HomeFragment.printLog(this.homeFragment, this.homeFragment, HomeFragment.getTagName(this.homeFragment),
                        "测试本地保存[存进]文章标题::[mSaveToLocalData=" + typesJson + "]");
                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getArticleTypeVersionKey(),
                        HomeFragment.getServerTypeVer(this.homeFragment));
                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getArticleTypeDataKey(),
                        typesJson);
                HomeFragment.setArticleTypes(this.homeFragment, result.getDatas());
                // The list is stored before the pager is set up because the tab adapter reads it
                // from the fragment when it builds tabs.
                HomeFragment.invokeSetupViewPager(this.homeFragment);
            }
        } else {
            ToastUtils.showToast(String.valueOf(result.getReturn_msg()));
        }

    }
}
