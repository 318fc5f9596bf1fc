/*
 * Gson type token that captures List<? extends DatasBean> at runtime for parsing article type
 * lists.
 */
package com.wx.suixiang.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.wx.suixiang.net.response.ArticleVideoTypeResponse.DatasBean;

import java.util.List;

public final class ArticleTypeToken extends TypeToken<List<? extends DatasBean>> {
    ArticleTypeToken() {
    }
}
