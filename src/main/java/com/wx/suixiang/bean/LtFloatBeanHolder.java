/*
 * Serializable wrapper around a single BottomMenuDataResponse LtFloatBean. The constructor and
 * setmBean store the given reference directly, null included, and getmBean returns it unchanged.
 */
package com.wx.suixiang.bean;

import com.wx.suixiang.net.response.BottomMenuDataResponse;

import java.io.Serializable;

public class LtFloatBeanHolder implements Serializable {

    private BottomMenuDataResponse.DatasBean.LtFloatBean mBean ;

    public LtFloatBeanHolder(BottomMenuDataResponse.DatasBean.LtFloatBean bean) {
        this.mBean = bean;
    }

    public BottomMenuDataResponse.DatasBean.LtFloatBean getmBean() {
        return mBean;
    }

    public void setmBean(BottomMenuDataResponse.DatasBean.LtFloatBean mBean) {
        this.mBean = mBean;
    }
}
