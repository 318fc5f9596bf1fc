/*
 * Serializable wrapper around a single BottomMenuDataResponse RtFloatBean. The constructor and
 * setmBean store the given reference directly, null included, and getmBean returns it unchanged.
 */
package com.wx.suixiang.bean;

import com.wx.suixiang.net.response.BottomMenuDataResponse;

import java.io.Serializable;

public class RtFloatBeanHolder implements Serializable {

    private BottomMenuDataResponse.DatasBean.RtFloatBean mBean ;

    public RtFloatBeanHolder(BottomMenuDataResponse.DatasBean.RtFloatBean bean) {
        this.mBean = bean;
    }

    public BottomMenuDataResponse.DatasBean.RtFloatBean getmBean() {
        return mBean;
    }

    public void setmBean(BottomMenuDataResponse.DatasBean.RtFloatBean mBean) {
        this.mBean = mBean;
    }
}
