/*
 * Forwards getOpenid to CurrentUser, which reads the stored openid.
 */
package com.wx.suixiang.utils

object AppInfo {

    //登录用户的openid
    fun getOpenid() = CurrentUser.getOpenid()
}
