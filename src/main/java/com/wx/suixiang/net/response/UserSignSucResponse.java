/*
 * Response with a single string field, datas, read through getDatas; the class declares no setter.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the sign billing request; datas is the amount credited.
 */
public class UserSignSucResponse extends BaseResponse {

    private String datas;

    public String getDatas() {
        return datas;
    }
}
