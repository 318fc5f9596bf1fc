/*
 * Serializable wrapper around a single BottomMenuDataResponse RbFloatBean. The constructor and
 * setmBean store the given reference directly, null included, and getmBean returns it unchanged.
 */
package com.wx.suixiang.bean;

import com.wx.suixiang.net.response.BottomMenuDataResponse;

import java.io.Serializable;

public class RbFloatBeanHolder  implements Serializable {

    private BottomMenuDataResponse.DatasBean.RbFloatBean mBean;

    public RbFloatBeanHolder(BottomMenuDataResponse.DatasBean.RbFloatBean bean) {
        this.mBean = bean;
    }

    public BottomMenuDataResponse.DatasBean.RbFloatBean getmBean() {
        return mBean;
    }

    public void setmBean(BottomMenuDataResponse.DatasBean.RbFloatBean mBean) {
        this.mBean = mBean;
    }
}
