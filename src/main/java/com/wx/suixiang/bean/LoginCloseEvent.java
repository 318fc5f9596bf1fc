/*
 * Final, field-less Serializable type whose instances carry meaning only through their class.
 */
package com.wx.suixiang.bean;

import java.io.Serializable;

public final class LoginCloseEvent implements Serializable {
}
