package com.wx.suixiang.bean;

import java.io.Serializable;

public class ResultCountBean implements Serializable {

    private int sunNum  = 0;
    private int trunNum = 0;

    /**
     * Values are stored as given with no range check. Zero or negative counts are kept.
     */
    public ResultCountBean(int sunNum, int trunNum) {
        this.sunNum = sunNum;
        this.trunNum = trunNum;
    }

    public int getSucNum() {
        return sunNum;
    }

    public int getTrunNum() {
        return trunNum;
    }

    public void setSucNum(int sucNum) {
        this.sunNum = sucNum;
    }

    public void setTrunNum(int trunNum) {
        this.trunNum = trunNum;
    }
}
