/*
 * Gson target that reads the string keys ret and datas. It has no setters, so only deserialization
 * fills them.
 */
package com.wx.suixiang.bean;

import com.google.gson.annotations.SerializedName;

public class RetDatasResponse {

    @SerializedName("ret")
    private String ret ;

    public String getRet() {
        return ret;
    }

    @SerializedName("datas")
    private String datas ;

    public String getDatas() {
        return datas;
    }
}
