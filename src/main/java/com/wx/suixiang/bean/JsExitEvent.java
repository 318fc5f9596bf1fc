package com.wx.suixiang.bean;

/**
 * Asks MainActivity to log out: cookies and preferences are cleared, then the login screen opens.
 */
public class JsExitEvent {
}
