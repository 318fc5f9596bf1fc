/*
 * Reads the openid from CurrentUser on every invoke, so the id follows the current login instead
 * of a stored copy.
 */
package com.wx.suixiang.activity.bind

import com.wx.suixiang.utils.CurrentUser

/**
 * The logged-in user's id, which is the openid (the value OpenIdSupplier gives too), for
 * BindPhoneActivity's lazy mUserId.
 */
object UserIdSupplier : () -> String {
    override fun invoke(): String = CurrentUser.getOpenid()
}
