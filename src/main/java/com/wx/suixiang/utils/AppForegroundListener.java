/*
 * Callbacks AppForegroundTracker sends when its started-activity count reaches one or falls back
 * to zero.
 */
package com.wx.suixiang.utils;

/**
 *         应用进入前台/后台的回调
 */
public interface AppForegroundListener {

    void onBecameForeground();

    void onBecameBackground();
}
