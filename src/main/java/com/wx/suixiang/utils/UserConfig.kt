package com.wx.suixiang.utils

/**
 * 登录用户的id
 */
object UserConfig {

    @JvmField
    val instance = this

    fun getUserId() = AppConfig2.getOpenid()

    fun getOpenId() = AppConfig2.getOpenid()
}
