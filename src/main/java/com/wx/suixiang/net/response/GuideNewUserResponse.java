/*
 * Carries the red packet result. profit stays text, so any arithmetic on it needs parsing first.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the open red packet request; profit is the amount won.
 */
public class GuideNewUserResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String profit;

        public String getProfit() {
            return profit;
        }
    }
}
