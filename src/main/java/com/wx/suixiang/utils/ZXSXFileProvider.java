package com.wx.suixiang.utils;

import android.support.v4.content.FileProvider;

/**
 *         应用的FileProvider, authority: com.wx.suixiang.zxsx_file_provider
 */
public class ZXSXFileProvider extends FileProvider {
}
