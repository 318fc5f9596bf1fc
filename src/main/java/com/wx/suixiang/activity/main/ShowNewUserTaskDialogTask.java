/*
 * Runnable that shows the new-user task dialog. When run, it adds the held NewUserTaskDialog to
 * the activity's support fragment manager under the tag userTaskDialog. It commits allowing state
 * loss, so a delayed run after the activity saved its state does not throw.
 */
package com.wx.suixiang.activity.main;

import android.support.v4.app.FragmentTransaction;

import com.wx.suixiang.widget.NewUserTaskDialog;

import java.util.List;

final class ShowNewUserTaskDialogTask implements Runnable {
    final NewUserTaskDialog dialog;
    final MainActivity activity;
    final List taskList;

    @Override
    public final void run() {
        FragmentTransaction transaction =
                this.activity.getSupportFragmentManager().beginTransaction();
        transaction.add(this.dialog, "userTaskDialog").commitAllowingStateLoss();
    }

    ShowNewUserTaskDialogTask(NewUserTaskDialog dialog, MainActivity activity, List taskList) {
        this.dialog = dialog;
        this.activity = activity;
        this.taskList = taskList;
    }
}
