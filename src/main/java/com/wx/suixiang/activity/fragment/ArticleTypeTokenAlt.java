/*
 * Same captured type as ArticleTypeToken, List<? extends DatasBean>, as a separate Gson token
 * class.
 */
package com.wx.suixiang.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.wx.suixiang.net.response.ArticleVideoTypeResponse.DatasBean;

import java.util.List;

public final class ArticleTypeTokenAlt extends TypeToken<List<? extends DatasBean>> {
    ArticleTypeTokenAlt() {
    }
}
