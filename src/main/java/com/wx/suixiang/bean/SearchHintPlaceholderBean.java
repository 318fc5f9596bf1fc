/*
 * Empty Serializable marker type; only its class carries meaning.
 */
package com.wx.suixiang.bean;

import java.io.Serializable;

public class SearchHintPlaceholderBean implements Serializable {
}
