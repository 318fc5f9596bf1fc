/*
 * Handles the string body of the share-article red-packet request for a NewUserRewardDialog. It
 * logs the body and parses it with Gson into GuideNewUserResponse. On success it reveals the
 * reward panel, sets texts by type, fills in the profit and bounces the panel in. It does not
 * write a preference; instead it sets the app-wide guide-article flag on MyApplication to 1. The
 * share types also get a new centre text and a hidden bottom line, while xrhb only relabels the
 * button. The dialog from the constructor is the only state and must still hold its views when the
 * callback runs.
 */
package com.wx.suixiang.activity.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.response.GuideNewUserResponse;

import kotlin.jvm.internal.Intrinsics;

import org.xutils.common.Callback;

/**
 * Shows the reward once the share-article red packet has been opened.
 */
public final class ShareArticlePacketCallback implements Callback.CommonCallback<String> {

    /**
     * xUtils delivers the response here. The callback is typed String, so any
     * other result type throws ClassCastException.
     */
    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    /**
     * Only a body that parses, has ret equal to "ok" and has non-null datas changes the dialog.
     * Anything else is only logged, and the unopened packet stays on screen.
     */
    public void handleResponse(String result) {
        // Logging comes before parsing, so a malformed body that makes Gson throw is still
        // recorded.
        NewUserRewardDialog.printLog(dialog, dialog, NewUserRewardDialog.getTag(dialog), "开红包返回 result = " + result);
        // Gson yields null for an empty body, which the null check below covers.
        GuideNewUserResponse response = new Gson().fromJson(result, GuideNewUserResponse.class);
        if (response != null && Intrinsics.areEqual(response.getRet(), "ok") && response.getDatas() != null) {
            // The app-wide flag is set before any view lookup, so it is recorded even if a later
            // findViewById throws.
            MyApplication.Companion.setMGuideArtInfo(1);
            FrameLayout dialog_new_user_kai_bg = dialog.findViewById(R.id.dialog_new_user_kai_bg);
            // The unopened panel and the reward panel are separate views, so one is hidden and the
            // other is shown.
            dialog_new_user_kai_bg.setVisibility(View.GONE);
            FrameLayout dialog_new_user_get_money_bg = dialog.findViewById(R.id.dialog_new_user_get_money_bg);
            dialog_new_user_get_money_bg.setVisibility(View.VISIBLE);
            // Button and texts depend on where the dialog was opened from
            switch (NewUserRewardDialog.getDialogType(dialog)) {
                // All four share types get the same button text and centre text, and they hide the
                // bottom line. Types not listed keep the layout's own texts.
                case "fxwz":
                case "fxwz_suc":
                case "fxst":
                case "fxst_suc":
                    Button apprenticeButton = dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    apprenticeButton.setText("去收徒");
                    TextView dialog_new_user_center_txt = dialog.findViewById(R.id.dialog_new_user_center_txt);
                    dialog_new_user_center_txt.setText("首次提现3元起，实时到账！");
                    TextView dialog_new_user_bottom_txt = dialog.findViewById(R.id.dialog_new_user_bottom_txt);
                    // This is the only lookup with a null check; the other views here are
                    // dereferenced directly.
                    if (dialog_new_user_bottom_txt != null) {
                        dialog_new_user_bottom_txt.setVisibility(View.GONE);
                    }
                    break;
                // xrhb only relabels the button; its centre text and bottom line stay as the
                // layout has them.
                case "xrhb":
                    Button withdrawButton = dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    withdrawButton.setText("再赚2元就可提走！");
                    break;
            }
            TextView dialog_new_user_get_money_text = dialog.findViewById(R.id.dialog_new_user_get_money_text);
            GuideNewUserResponse.DatasBean datas = response.getDatas();
            // The profit is concatenated as is, so a value of 0.5 shows "¥0.5" and a null profit
            // shows "¥null".
            dialog_new_user_get_money_text.setText("¥" + datas.getProfit());
            // The set lives only inside this method, so nothing here can cancel it once it has
            // started.
            final AnimatorSet animatorSet = new AnimatorSet();
            // Both axes grow from 70% to full size together over 800 ms and settle with a bounce
            // at the end.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleX", 0.7f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleY", 0.7f, 1);
            animatorSet.playTogether(scaleX, scaleY);
            // The set's duration is applied to each child and overrides any duration of their own.
            animatorSet.setDuration(800);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.start();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failure is only logged; the dialog keeps showing the unopened packet.
        NewUserRewardDialog.printLog(dialog, dialog, NewUserRewardDialog.getTag(dialog), "开红包返回失败 ex = " + (ex != null ? ex.getMessage() : null));
    }

    /**
     * Cancellation is ignored without a log entry, and the unopened packet stays on screen.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * Package-private, so only code in the dialog package creates this callback.
     */
    ShareArticlePacketCallback(NewUserRewardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The single piece of state; every log call, type check and view lookup goes through it.
     */
    final NewUserRewardDialog dialog;
}
