/*
 * Returns the reply just added: author name and picture, text, id and time, all read-only.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the add reply request: the reply just added.
 */
public class CommentTwoAddResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String uname;
        private String upic;
        private String content;
        /**
         * An int, so a missing id reads 0. The first-level add reply inherits this field and the
         * others.
         */
        private int cid;
        private String intime;

        public String getUname() {
            return uname;
        }

        public String getUpic() {
            return upic;
        }

        public String getContent() {
            return content;
        }

        public int getCid() {
            return cid;
        }

        public String getIntime() {
            return intime;
        }
    }
}
