/*
 * Immutable pair built by SocialShareHelper.shareToMoments, which passes the application context
 * and, as shareDesc, the title, a newline and the url.
 */
package com.wx.suixiang.share;

import android.content.Context;

/**
 * What ShareImageTarget needs to share a loaded picture: the context that starts WeChat and the
 * text sent with the picture.
 */
final class ShareSession {
    final Context context;
    final String shareDesc;

    ShareSession(Context context, String shareDesc) {
        this.context = context;
        this.shareDesc = shareDesc;
    }
}
