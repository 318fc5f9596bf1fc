/*
 * Reads the logged-in user's openid and invite code from preferences, returning "" when none is
 * stored; instance lets Java reach the object.
 */
package com.wx.suixiang.utils

import com.wx.suixiang.base.MyApplication

/**
 * 当前登录用户的数据
 */
object CurrentUser {

    @JvmField
    val instance = this

    //登录用户的openid
    fun getOpenid(): String = PrefsHelper.getString(MyApplication.mappContext, AppConfig.keys.openIdKey(), "")

    //邀请码
    fun getUserCode(): String = PrefsHelper.getString(MyApplication.mappContext, AppConfig.keys.userCodeKey(), "")
}
