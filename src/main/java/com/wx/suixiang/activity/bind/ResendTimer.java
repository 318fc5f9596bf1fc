/*
 * Updates BindPhoneActivity's send-code view through the CountDownTimer callbacks, with a new
 * label on each tick and a reset when the time runs out.
 */
package com.wx.suixiang.activity.bind;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.wx.suixiang.R;

/**
 * Countdown on the send-code button: shows the seconds left, then enables the button again.
 */
final class ResendTimer extends CountDownTimer {
    private final BindPhoneActivity activity;

    ResendTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view is looked up on each tick rather than held, so the timer keeps only the
        // activity reference.
        TextView sendCode = activity.findViewById(R.id.send_phone_code);
        // Integer division drops the fraction, so 59400 ms left shows 59s.
        sendCode.setText(millisUntilFinished / 1000 + "s后重新发送");
    }

    @Override
    public void onFinish() {
        TextView sendCode = activity.findViewById(R.id.send_phone_code);
        sendCode.setText("重新发送");
        // Nothing here disables the view; onFinish is the only place that touches its enabled
        // state, and it turns it back on.
        sendCode.setEnabled(true);
    }
}
