/*
 * Serializable wrapper that stores one string in a package-visible field.
 */
package com.wx.suixiang.bean;

import java.io.Serializable;

public class StringDataHolder  implements Serializable {

    String  data ;

    public StringDataHolder(String data) {
        this.data = data;
    }

}
