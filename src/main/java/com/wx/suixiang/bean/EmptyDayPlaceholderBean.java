/*
 * Empty Serializable marker type; its instances carry no data, only their class.
 */
package com.wx.suixiang.bean;

import java.io.Serializable;

public class EmptyDayPlaceholderBean implements Serializable {
}
