package com.wx.suixiang.net.response;

/**
 * Reply whose content no caller reads.
 */
public class ScreenAdResponse extends BaseResponse {
}
