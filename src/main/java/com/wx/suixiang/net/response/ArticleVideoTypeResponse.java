/*
 * Carries the list of article and video types, each an id and a display name kept as text. There
 * are only getters, so the list is read as the reply gave it.
 */
package com.wx.suixiang.net.response;

import java.util.List;

/**
 * Reply of the article / video type request.
 */
public class ArticleVideoTypeResponse extends BaseResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String art_typeid;
        private String art_typename;

        public String getArt_typeid() {
            return art_typeid;
        }

        public String getArt_typename() {
            return art_typename;
        }
    }
}
