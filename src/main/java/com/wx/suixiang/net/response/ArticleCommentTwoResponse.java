/*
 * Holds one page of second-level replies. It carries the common ret and return_msg, a paging
 * cursor of the same type the first-level list uses, and the reply rows. Any field the reply
 * leaves out stays null.
 */
package com.wx.suixiang.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the reply (second-level comment) list request.
 */
public class ArticleCommentTwoResponse extends BaseResponse {

    /**
     * Same type as the first-level list's paging data, so code that reads that cursor can read
     * this one too.
     */
    private ArticleCommentOneResponse.NextBean next;
    private List<DatasBean> datas;

    public ArticleCommentOneResponse.NextBean getNext() {
        return next;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One comment; isZan is 1 when the user has praised it, else 0.
     */
    public static class DatasBean implements Serializable {

        /**
         * Every field is a String or an int, so a Serializable row can be written out as it is.
         * The setters let a held row be changed after parsing.
         */
        private int pid;
        private String userName;
        private String headImg;
        private String content;
        private String time;
        private int upCount;
        /**
         * An absent isZan stays 0, which reads as not praised.
         */
        private int isZan;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUpCount() {
            return upCount;
        }

        public void setUpCount(int upCount) {
            this.upCount = upCount;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }
    }
}
