/*
 * Each invoke reads the openid from CurrentUser again, so nothing is cached here.
 */
package com.wx.suixiang.activity.bind

import com.wx.suixiang.utils.CurrentUser

/**
 * The logged-in user's open id, for BindPhoneActivity's lazy mOpenId.
 */
object OpenIdSupplier : () -> String {
    override fun invoke(): String = CurrentUser.getOpenid()
}
