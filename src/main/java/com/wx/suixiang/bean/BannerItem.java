package com.wx.suixiang.bean;

/**
 * Banner row of the article list.
 */
public class BannerItem {
}
