/*
 * Wraps one LoginMBResponse.DatasBean in a Serializable holder. The reference is kept exactly as
 * given, may be null, and can be replaced through setmDatas.
 */
package com.wx.suixiang.bean;

import com.wx.suixiang.net.response.LoginMBResponse;

import java.io.Serializable;

/**
 *          登录返回的 LoginMBResponse.DatasBean 的holder。
 */

public class LoginDatasHolder implements Serializable {

    private LoginMBResponse.DatasBean mDatas = null ;

    public LoginDatasHolder(LoginMBResponse.DatasBean datasBean) {
        this.mDatas = datasBean;
    }

    public LoginMBResponse.DatasBean getmDatas() {
        return mDatas;
    }

    public void setmDatas(LoginMBResponse.DatasBean mDatas) {
        this.mDatas = mDatas;
    }
}
