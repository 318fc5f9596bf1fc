/*
 * Receives the dialog as well, so the handler can close it after acting on the chosen tag.
 */
package com.wx.suixiang.listener;

import android.app.Dialog;

/**
 * An item of a dialog was chosen; tag names the item (e.g. "weixin", "copylink").
 */
public interface DialogItemClickListener {

    void onItemClick(Dialog dialog, String tag);
}
