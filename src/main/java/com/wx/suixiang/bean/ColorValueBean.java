/*
 * Gson-mapped holder of five string fields read from the JSON keys outvalue, color, value,
 * value_pre and value_next, each with a plain getter and setter. It is Serializable, and any field
 * whose key is absent stays null.
 */
package com.wx.suixiang.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorValueBean implements Serializable {
    @SerializedName(value = "outvalue")
    private String outvalue ;

    public String getOutvalue() {
        return outvalue;
    }

    public void setOutvalue(String outvalue) {
        this.outvalue = outvalue;
    }

    @SerializedName(value = "color")
    private String color ;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }



    @SerializedName(value = "value")
    private String value ;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @SerializedName(value = "value_pre")
    private String value_pre ;

    public String getValue_pre() {
        return value_pre;
    }

    public void setValue_pre(String value_pre) {
        this.value_pre = value_pre;
    }

    @SerializedName(value = "value_next")
    private String value_next ;


    public String getValue_next() {
        return value_next;
    }

    public void setValue_next(String value_next) {
        this.value_next = value_next;
    }


}
