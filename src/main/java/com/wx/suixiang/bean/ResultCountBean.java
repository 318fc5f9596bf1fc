/*
 * Mutable pair of integer counts, sucNum and turnNum. The constructor sets both together and the
 * setters change them one at a time; the constructor always overwrites the zero initializers.
 */
package com.wx.suixiang.bean;

import java.io.Serializable;

public class ResultCountBean implements Serializable {

    private int sucNum  = 0;
    private int turnNum = 0;

    public ResultCountBean(int sucNum, int turnNum) {
        this.sucNum = sucNum;
        this.turnNum = turnNum;
    }

    public int getSucNum() {
        return sucNum;
    }

    public int getTurnNum() {
        return turnNum;
    }

    public void setSucNum(int sucNum) {
        this.sucNum = sucNum;
    }

    public void setTurnNum(int turnNum) {
        this.turnNum = turnNum;
    }
}
