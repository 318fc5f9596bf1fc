/*
 * Callback through which a share request answers: implementers must provide onShare and
 * onShareContext, while the no-package case can be left to its default.
 */
package com.wx.suixiang.callback;

/**
 * Result of the share-configuration request made by ShareHelper.share.
 */
public interface ShareActionListener {

    /**
     * A share package is configured: share with these values.
     */
    void onShare(String shareType, String shareTarget, String shareTitle, String shareDesc, String shareImageUrl, String shareUrl);

    /**
     * Share the given text.
     */
    void onShareContext(String shareTarget, String shareContext);

    /**
     * No share package is configured: the text is shared instead.
     */
    default void onShareNoPackage(String shareType, String shareContext) {
        // Passes shareType in the shareTarget position, so by default the type string is treated
        // as the target.
        onShareContext(shareType, shareContext);
    }
}
