package com.wx.suixiang.activity.bind

import com.wx.suixiang.utils.AppConfig2

/**
 * The logged-in user's open id, for BindPhoneActivity's lazy mOpenId.
 */
object DeviceIdSupplier : () -> String {
    override fun invoke(): String = AppConfig2.getDeviceInfo()
}
