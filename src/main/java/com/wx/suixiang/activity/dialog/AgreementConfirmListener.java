/*
 * Reports the agreement checkbox state back to the activity that launched this dialog, through the
 * result Intent.
 */
package com.wx.suixiang.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wx.suixiang.R;

/**
 * Returns whether the user agreement was checked and closes the dialog.
 */
final class AgreementConfirmListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = dialog.findViewById(R.id.dialog_check_user_agreement);
        // The caller reads extra "check": 1 when ticked, 0 otherwise; RESULT_OK is sent either
        // way, so the result code alone carries no choice.
        int result = checkBox.isChecked() ? 1 : 0;
        Intent intent = new Intent();
        intent.putExtra("check", result);
        dialog.setResult(Activity.RESULT_OK, intent);
        dialog.finish();
    }

    AgreementConfirmListener(UserAgreementDialog dialog) {
        this.dialog = dialog;
    }

    final UserAgreementDialog dialog;
}
