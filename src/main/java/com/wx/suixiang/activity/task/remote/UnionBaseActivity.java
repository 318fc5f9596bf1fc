/*
 * Base class for the union task activities that adds one helper, which posts an encrypted JSON
 * request with xUtils.
 */
package com.wx.suixiang.activity.task.remote;

import com.google.gson.Gson;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.utils.TripleDesCipher;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class UnionBaseActivity extends BaseActivity {

    /** Posts the task request the server handed out the url for, 3DES-encrypted with the user's task token. */
    protected void postTaskRequest(String token, String url, Object pars, Callback.CommonCallback callback) {
        // The payload is serialized with Gson and encoded by a TripleDesCipher keyed on token. The
        // result is then wrapped in a BaseRequest and serialized again, so the body is JSON
        // holding the encoded text.
        String json = new Gson().toJson(pars);
        String encode = TripleDesCipher.create(token).encode(json);
        String data = new Gson().toJson(new BaseRequest(encode));
        RequestParams params = new RequestParams(url);
        params.setHeader("Content-Type", "application/json");
        params.setHeader("Accept", "application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(data);
        // The post returns at once, and the result reaches the given callback later.
        x.http().post(params, callback);
    }
}
