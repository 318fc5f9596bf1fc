/*
 * Shared click handler for dialog buttons that closes the dialog it was pressed in, whichever
 * button was used, and ignores a null dialog.
 */
package com.wx.suixiang.activity.fragment;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    DismissDialogListener() {
    }
}
