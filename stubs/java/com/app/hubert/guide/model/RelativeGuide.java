// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide, not served): a layout shown on
// one side (Gravity.TOP/BOTTOM/LEFT/RIGHT) of the highlighted view, padding away from it.
package com.app.hubert.guide.model;

public class RelativeGuide {
    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }
}
