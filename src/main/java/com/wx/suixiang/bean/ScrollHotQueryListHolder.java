/*
 * Serializable wrapper around a list of BottomMenuDataResponse ScrollHotQueryBean entries. The
 * list reference is stored and returned as is, so changes made through getmDatas show up in every
 * holder that shares that list.
 */
package com.wx.suixiang.bean;

import com.wx.suixiang.net.response.BottomMenuDataResponse;

import java.io.Serializable;
import java.util.List;

public class ScrollHotQueryListHolder implements Serializable {

    private List<BottomMenuDataResponse.DatasBean.ScrollHotQueryBean> mDatas;

    public ScrollHotQueryListHolder(List<BottomMenuDataResponse.DatasBean.ScrollHotQueryBean> datas) {
        this.mDatas = datas;
    }

    public List<BottomMenuDataResponse.DatasBean.ScrollHotQueryBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<BottomMenuDataResponse.DatasBean.ScrollHotQueryBean> mDatas) {
        this.mDatas = mDatas;
    }
}
