package com.wx.suixiang.bean;

/**
 * Posted by ExitAppDialog when it is dismissed.
 */
public class ExitAppDismissEvent {
}
