/*
 * Runnable that shows the sign dialog. When run, it adds the held UserSignDialog to the activity's
 * support fragment manager under the tag userSignDialog. It commits allowing state loss, so
 * running it late does not throw.
 */
package com.wx.suixiang.activity.main;

import android.support.v4.app.FragmentTransaction;

import com.wx.suixiang.widget.UserSignDialog;

final class ShowSignDialogTask implements Runnable {
    final UserSignDialog dialog;
    final MainActivity activity;

    @Override
    public final void run() {
        FragmentTransaction transaction =
                this.activity.getSupportFragmentManager().beginTransaction();
        transaction.add(this.dialog, "userSignDialog").commitAllowingStateLoss();
    }

    ShowSignDialogTask(UserSignDialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
