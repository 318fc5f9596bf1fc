/*
 * Carries one message from the interactive ad reward. msg is null when absent, and getDatas is
 * null when the reply has no datas block.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the interactive ad reward request.
 */
public class HuDongAdResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
