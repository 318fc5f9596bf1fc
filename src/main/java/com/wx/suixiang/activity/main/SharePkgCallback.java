/*
 * Takes the comma-joined share package and app id from the reply, decodes each with
 * TripleDesCipher, and writes both to the app preferences and to WechatSp under fixed keys. A null
 * value, a value without a comma or a failed request goes to MainActivity.clearShareInfoFrom
 * instead.
 */
package com.wx.suixiang.activity.main;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.tencent.mm.opensdk.utils.WechatSp;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.SharePkgWxIdResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;
import com.wx.suixiang.utils.TripleDesCipher;

import java.util.List;

public final class SharePkgCallback extends ApiObserver {
    final MainActivity activity;

    SharePkgCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReqSuccess(Object result) {
        handleSharePkgWxId((SharePkgWxIdResponse) result);
    }

    public void handleSharePkgWxId(SharePkgWxIdResponse result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        String pkgAndAppId = result.getShareappid();
        if (pkgAndAppId != null) {
            if (StringsKt.contains(pkgAndAppId, ",", false)) {
                // Kotlin's split keeps empty pieces, so any value with a comma gives at least two
                // parts; for example, "a," becomes "a" and an empty string, so index 1 below
                // exists.
                List parts = StringsKt.split(pkgAndAppId, new String[]{","}, false, 0);
                if (parts.size() > 0) {
                    // The first part is the package and the second is the app id; any pieces after
                    // a second comma are ignored.
                    String sharePkg = TripleDesCipher.create("").decode((String) parts.get(0));
                    String shareAppId = TripleDesCipher.create("").decode((String) parts.get(1));
                    PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getShareAppIdKey(), String.valueOf(shareAppId));
                    PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getSharePkgKey(), String.valueOf(sharePkg));
                    // WechatSp gets the same two values under its own literal keys.
                    WechatSp.with(MyApplication.Companion.getMappContext()).putString("wechat_share_pkg_key", String.valueOf(sharePkg));
                    WechatSp.with(MyApplication.Companion.getMappContext()).putString("wechat_share_appid_key", String.valueOf(shareAppId));
                    return;
                }
                MainActivity.clearShareInfoFrom(this.activity);
                return;
            }
        }
        MainActivity.clearShareInfoFrom(this.activity);
    }

    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqFailed(String errMsg) {
        MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestSharePkgWXIDData::onReqFailed::[errMsg=" + errMsg + ']');
        // Failure takes the same clearing path as an unusable reply.
        MainActivity.clearShareInfoFrom(this.activity);
    }
}
