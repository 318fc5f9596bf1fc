/*
 * Both getters return CurrentUser.getOpenid(); instance exposes the object to Java as a field.
 */
package com.wx.suixiang.utils

/**
 * 登录用户的id
 */
object UserConfig {

    @JvmField
    val instance = this

    fun getUserId() = CurrentUser.getOpenid()

    fun getOpenId() = CurrentUser.getOpenid()
}
