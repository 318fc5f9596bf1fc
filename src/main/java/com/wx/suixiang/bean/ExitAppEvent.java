package com.wx.suixiang.bean;

/**
 * Asks MainActivity to end the process.
 */
public class ExitAppEvent {
}
