/*
 * One reply shape serves several list calls: datas holds the rows, topNotify the notices, and
 * last_req the paging cursors to send back, plus an optional tx block and tip text. The row and
 * notice beans have getters only. DatasBean carries one piece of client-side state, isReadOver,
 * and LastReqBean has setters so cursors can be edited or built before going into
 * NewArtListRequest. No list field has a default value, so a reply that omits one leaves it null,
 * and callers must check before iterating.
 */
package com.wx.suixiang.net.response;

import java.util.List;

/**
 * Reply of the article list, video list, collect list and search result requests.
 */
public class ArtVideoListResponse extends BaseResponse {

    private List<DatasBean> datas;
    private List<TopNotifyBean> topNotify;
    /**
     * Cursors to copy into NewArtListRequest.setLast_req for the next request.
     */
    private List<LastReqBean> last_req;
    /**
     * Same type as the tx block of the bottom menu reply, so one handler can serve both.
     */
    private BottomMenuDataResponse.DatasBean.TxBean tx;
    private String tip;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public List<TopNotifyBean> getTopNotify() {
        return topNotify;
    }

    public List<LastReqBean> getLast_req() {
        return last_req;
    }

    public BottomMenuDataResponse.DatasBean.TxBean getTx() {
        return tx;
    }

    public String getTip() {
        return tip;
    }

    /**
     * One article or video row. art_classify "1" is a video, "2" a special page; isReadOver is
     * set by the list when the row is opened.
     */
    public static class DatasBean {

        private String art_id;
        private String art_url;
        private String art_source;
        private String art_classify;
        private String art_picmode;
        private String art_title;
        private String art_typename;
        private String read_cnt;
        private String read_desc;
        private String read_bold;
        private List<String> art_pic;
        /**
         * Starts false and is the only DatasBean value with a setter, because the list sets it on
         * the client when the row is opened rather than taking it from the reply.
         */
        private boolean isReadOver;

        public String getArt_id() {
            return art_id;
        }

        public String getArt_url() {
            return art_url;
        }

        public String getArt_source() {
            return art_source;
        }

        public String getArt_classify() {
            return art_classify;
        }

        public String getArt_picmode() {
            return art_picmode;
        }

        public String getArt_title() {
            return art_title;
        }

        public String getArt_typename() {
            return art_typename;
        }

        public String getRead_cnt() {
            return read_cnt;
        }

        public String getRead_desc() {
            return read_desc;
        }

        public String getRead_bold() {
            return read_bold;
        }

        public List<String> getArt_pic() {
            return art_pic;
        }

        public boolean isReadOver() {
            return isReadOver;
        }

        /**
         * Changes this bean in place, so every list holding the same bean sees the new state.
         */
        public void setReadOver(boolean readOver) {
            isReadOver = readOver;
        }
    }

    /**
     * Notice shown above the articles on a refresh; color must be a colour string.
     */
    public static class TopNotifyBean {

        private String pic_mode;
        private String title;
        private String color;
        private String type_name;
        private String read_cnt;
        private String read_price;
        private List<String> pic;
        private String open_type;
        private String url;

        public String getPic_mode() {
            return pic_mode;
        }

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }

        public String getType_name() {
            return type_name;
        }

        public String getRead_cnt() {
            return read_cnt;
        }

        public String getRead_price() {
            return read_price;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getOpen_type() {
            return open_type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Paging cursor of one article type, sent back with the next list request.
     */
    public static class LastReqBean {

        /**
         * Each cursor belongs to one art_type, so a request covering several types carries one
         * LastReqBean per type.
         */
        private String art_type;
        private String filter_id;
        /**
         * req_time and filter_id are kept as strings and passed back unchanged.
         */
        private String req_time;

        public String getArt_type() {
            return art_type;
        }

        /**
         * The setters let a cursor be built or edited on the client before it is sent.
         */
        public void setArt_type(String art_type) {
            this.art_type = art_type;
        }

        public String getFilter_id() {
            return filter_id;
        }

        public void setFilter_id(String filter_id) {
            this.filter_id = filter_id;
        }

        public String getReq_time() {
            return req_time;
        }

        public void setReq_time(String req_time) {
            this.req_time = req_time;
        }
    }
}
