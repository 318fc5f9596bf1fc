/*
 * Reply of one comment page: datas holds first-level comments, each built on the reply bean of
 * ArticleCommentTwoResponse plus a reply count, and next gives the page number to request next.
 */
package com.wx.suixiang.net.response;

import java.util.List;

/**
 * Reply of the first-level comment list request.
 */
public class ArticleCommentOneResponse extends BaseResponse {

    private NextBean next;
    private List<DatasBean> datas;

    public NextBean getNext() {
        return next;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * The page to ask for next.
     */
    public static class NextBean {

        private int page;

        public int getPage() {
            return page;
        }
    }

    /**
     * A first-level comment: a comment with the count of its replies.
     */
    public static class DatasBean extends ArticleCommentTwoResponse.DatasBean {

        /**
         * Has a setter, so the count can be changed on the client without a new request.
         */
        private int commentCount;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
