/*
 * Single-method callback, so it can be written as a lambda.
 */
package com.wx.suixiang.listener;

/**
 * The list reached its end and wants the next page.
 */
public interface LoadMoreListener {

    void onLoadMore();
}
