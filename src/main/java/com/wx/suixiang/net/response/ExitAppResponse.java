/*
 * Holds what the exit dialog shows: a title block whose lines each carry a colour, a link and a
 * type, and a list of article rows. The rows extend the article list's row type, so the same row
 * code can draw them.
 */
package com.wx.suixiang.net.response;

import java.util.List;

/**
 * Reply of the exit app dialog request: a title block and a list of articles.
 */
public class ExitAppResponse extends BaseResponse {

    private TopBean top;
    private List<DatasBean> datas;

    public TopBean getTop() {
        return top;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class TopBean {

        private String title;
        private List<ContentBean> content;

        public String getTitle() {
            return title;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One line under the title; color ("" or a colour string) applies to the text after '/',
         * type is "h5", "fltask" or other.
         */
        public static class ContentBean {

            /**
             * Example: with text "Read/+10" and a colour set, only "+10" takes the colour.
             */
            private String color;
            private String text;
            private String link;
            /**
             * Compare with "h5" and "fltask" as strings; any other value falls into the other
             * case.
             */
            private String type;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public String getLink() {
                return link;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * An article row, of the same shape as the rows of the article list.
     */
    public static class DatasBean extends ArtVideoListResponse.DatasBean {
    }
}
