/*
 * Carries the share card for an article from outside the app, plus the ids, domains and key used
 * to build the share. It adds its own code field next to the inherited ret and return_msg.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the share info request of an outside article.
 */
public class OtherArtShareInfoResponse extends BaseResponse {

    /**
     * A second status field kept as text, alongside the inherited ret.
     */
    private String code;
    private DatasBean datas;

    public String getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * Only title and text have setters, so these two can be changed after parsing while the
         * rest stay as the reply gave them.
         */
        private String title;
        private String text;
        private String image;
        private String url;
        private String wxurl;
        private String artTypID;
        /**
         * Two domains, one for timeline shares and one for group message shares, so each share
         * channel has its own host.
         */
        private String shareTimeLineDomain;
        private String shareGroupmessageDomain;
        private String sharekey;
        private String artID;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getWxurl() {
            return wxurl;
        }

        public String getArtTypID() {
            return artTypID;
        }

        public String getShareTimeLineDomain() {
            return shareTimeLineDomain;
        }

        public String getShareGroupmessageDomain() {
            return shareGroupmessageDomain;
        }

        public String getSharekey() {
            return sharekey;
        }

        public String getArtID() {
            return artID;
        }
    }
}
