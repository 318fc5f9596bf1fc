/*
 * Immutable cell model of an icon grid: all three values are set once through the constructor and
 * only read afterwards.
 */
package com.wx.suixiang.bean;

/**
 * One icon of a share grid: tag names the target, topImageRes is the icon and bottomText its
 * label.
 */
public class IconGridItem {

    private final String tag;
    /**
     * An int resource id rather than an image object, resolved by whoever draws the cell.
     */
    private final int topImageRes;
    private final String bottomText;

    public IconGridItem(String tag, int topImageRes, String bottomText) {
        this.tag = tag;
        this.topImageRes = topImageRes;
        this.bottomText = bottomText;
    }

    public String getTag() {
        return tag;
    }

    public int getTopImageRes() {
        return topImageRes;
    }

    public String getBottomText() {
        return bottomText;
    }
}
