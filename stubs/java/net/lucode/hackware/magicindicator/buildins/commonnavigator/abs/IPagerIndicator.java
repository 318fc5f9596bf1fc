// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served):
// the indicator view drawn over the row of titles. It is given the title views to find the tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * Gets title views; the library passes PositionData instead.
     */
    void onPositionDataProvide(List<View> titleViews);
}
