/*
 * Returns CurrentUser.getOpenid() as the user id, the same value UserConfig gives.
 */
package com.wx.suixiang.utils

object UserInfoManager {

    fun getUserId() = CurrentUser.getOpenid()
}
