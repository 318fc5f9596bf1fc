package com.wx.suixiang.utils

import com.wx.suixiang.base.MyApplication

/**
 * 当前登录用户的数据
 */
object AppConfig2 {

    @JvmField
    val instance = this

    //登录用户的openid
    fun getOpenid(): String = PrefsHelper.getString(MyApplication.mappContext, AppConfig.keys.openIdKey(), "")

    fun getDeviceInfo() = getOpenid()

    fun getToken() = getOpenid()

    fun getValue() = getOpenid()

    fun getBaseUrl() = getOpenid()

    fun getConfigValue() = getOpenid()

    fun getUserId() = getOpenid()

    //数盟查询的附加信息
    fun getType() = getOpenid()

    //邀请码
    fun getUserCode(): String = PrefsHelper.getString(MyApplication.mappContext, AppConfig.keys.userCodeKey(), "")
}
