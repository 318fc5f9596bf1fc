// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, not served):
// what MagicIndicator shows and passes the page callbacks to.
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks the library's attach, detach and notifyDataSetChanged methods.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
