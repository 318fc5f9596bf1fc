/*
 * Carries what the mine share needs: page url, title, text, picture and a separate WeChat url. A
 * reply without url leaves it null rather than empty, so a readiness check must treat null the
 * same as "".
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the mine share request; an empty url means the share is not ready yet.
 */
public class MineSTResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String url;
        private String title;
        private String text;
        private String pic;
        private String wxurl;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getPic() {
            return pic;
        }

        public String getWxurl() {
            return wxurl;
        }
    }
}
