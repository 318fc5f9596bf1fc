/*
 * The URL is fixed when the listener is built, and a click on any button is handled the same way,
 * whichever button it was.
 */
package com.wx.suixiang.activity.fragment;

import android.content.DialogInterface;

import com.wx.suixiang.utils.ToastUtils;

/**
 * Dialog button handler: closes the dialog, then opens the stored url from MineFragment's
 * activity.
 */
final class OpenQqUrlClickListener implements DialogInterface.OnClickListener {
    final MineFragment mineFragment;
    final String url;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // getActivity() is read at click time, so it is null if the fragment has been detached by
        // then.
        ToastUtils.openUrl(this.mineFragment.getActivity(), this.url);
    }

    OpenQqUrlClickListener(MineFragment mineFragment, String url) {
        this.mineFragment = mineFragment;
        this.url = url;
    }
}
