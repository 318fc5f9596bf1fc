package com.wx.suixiang.utils

object UserInfoManager {

    fun getUserId() = AppConfig2.getOpenid()
}
