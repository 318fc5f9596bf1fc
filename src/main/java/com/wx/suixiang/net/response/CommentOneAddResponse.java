/*
 * Returns the new first-level comment. It inherits every field of the added reply (uname, upic,
 * content, cid and intime) and adds the totals.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the add first-level comment request: the comment just added.
 */
public class CommentOneAddResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean extends CommentTwoAddResponse.DatasBean {

        private int allup;
        private int allcomment;
        /**
         * Text, unlike the int totals beside it, so it is compared as a string.
         */
        private String isCommentUp;

        public int getAllup() {
            return allup;
        }

        public int getAllcomment() {
            return allcomment;
        }

        public String getIsCommentUp() {
            return isCommentUp;
        }
    }
}
