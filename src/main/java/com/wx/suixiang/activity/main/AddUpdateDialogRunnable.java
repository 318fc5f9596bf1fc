/*
 * When run, adds the update dialog to the activity's support fragment manager under the tag
 * "updateAppDialog", using commitAllowingStateLoss so the commit goes ahead even after the
 * activity state was saved.
 */
package com.wx.suixiang.activity.main;

import android.support.v4.app.FragmentTransaction;

import com.wx.suixiang.widget.UpdateAppDialog;

final class AddUpdateDialogRunnable implements Runnable {
    final MainActivity activity;
    final UpdateAppDialog dialog;

    @Override
    public final void run() {
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.add(this.dialog, "updateAppDialog");
        ft.commitAllowingStateLoss();
    }

    AddUpdateDialogRunnable(MainActivity mainActivity, UpdateAppDialog updateAppDialog) {
        this.activity = mainActivity;
        this.dialog = updateAppDialog;
    }
}
