/*
 * Reply with one nested datas object whose two values are both strings, so the comment count must
 * be parsed before any arithmetic.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the article / video detail request; storeStt is "1" when the article is collected.
 */
public class ArtVideoDetailInfoResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * A string flag, so compare it as text with "1".
         */
        private String storeStt;
        private String commentCount;

        public String getStoreStt() {
            return storeStt;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }
}
