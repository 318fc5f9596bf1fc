/*
 * Carries the user returned by login: WeChat openid, user code, share id and a bind flag. The user
 * object is Serializable with only String and int fields, so it can be stored or passed on whole.
 */
package com.wx.suixiang.net.response;

import java.io.Serializable;

/**
 * Reply of the phone and WeChat login requests.
 */
public class LoginMBResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * The logged-in user; gotoBindMobile 1 asks for a phone to be bound.
     */
    public static class DatasBean implements Serializable {

        private String openid;
        private String usercode;
        private String umengShareId;
        /**
         * An absent value reads 0, so no binding is asked for.
         */
        private int gotoBindMobile;

        public String getOpenid() {
            return openid;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getUmengShareId() {
            return umengShareId;
        }

        public int getGotoBindMobile() {
            return gotoBindMobile;
        }
    }
}
