/*
 * Receives the raw string body of the open-red-packet request from xUtils and turns the owning
 * NewUserRewardDialog into its opened state. handleResponse logs the body and parses it with Gson
 * into GuideNewUserResponse. On success it records the opening in the preferences, swaps the
 * unopened panel for the reward panel, sets texts by dialog type, fills in the profit and plays a
 * bouncing scale-in. The dialog passed to the constructor is the only state, and every view lookup
 * goes through it, so its views must still exist when the response arrives or the unchecked
 * lookups throw.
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
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;

import org.xutils.common.Callback;

/**
 * Shows the reward once the new-user red packet has been opened and remembers it in the preferences.
 */
public final class NewUserPacketCallback implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
        // onSuccess only forwards, so handleResponse can also be given a body string directly.
        handleResponse(result);
    }

    public void handleResponse(String result) {
        // The body is logged before parsing, so a body that makes Gson throw is still recorded.
        NewUserRewardDialog.printLog(dialog, dialog, NewUserRewardDialog.getTag(dialog), "开红包返回 result = " + result);
        GuideNewUserResponse response = new Gson().fromJson(result, GuideNewUserResponse.class);
        // A missing body, a ret other than "ok" or null datas leaves the dialog untouched apart
        // from the log line.
        if (response != null && Intrinsics.areEqual(response.getRet(), "ok") && response.getDatas() != null) {
            // The opening is stored under the reward-opened key before the views are touched, so
            // it is kept even if a lookup below throws.
            PrefsHelper.putInt(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getRewardOpenedKey(), 1);
            FrameLayout dialog_new_user_kai_bg = dialog.findViewById(R.id.dialog_new_user_kai_bg);
            dialog_new_user_kai_bg.setVisibility(View.GONE);
            FrameLayout dialog_new_user_get_money_bg = dialog.findViewById(R.id.dialog_new_user_get_money_bg);
            dialog_new_user_get_money_bg.setVisibility(View.VISIBLE);
            // Unlike ShareArticlePacketCallback, this makes the bottom line visible for every dialog
            // type.
            TextView dialog_new_user_bottom_txt = dialog.findViewById(R.id.dialog_new_user_bottom_txt);
            if (dialog_new_user_bottom_txt != null) {
                dialog_new_user_bottom_txt.setVisibility(View.VISIBLE);
            }
            // Button and texts depend on where the dialog was opened from
            switch (NewUserRewardDialog.getDialogType(dialog)) {
                // Share types only relabel the button; the centre text keeps its layout value.
                case "fxwz":
                case "fxwz_suc":
                case "fxst":
                case "fxst_suc":
                    Button apprenticeButton = dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    apprenticeButton.setText("去收徒");
                    break;
                // xrhb changes both the centre text and the button label.
                case "xrhb":
                    TextView dialog_new_user_center_txt = dialog.findViewById(R.id.dialog_new_user_center_txt);
                    dialog_new_user_center_txt.setText("限2天内提现可用");
                    Button withdrawButton = dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    withdrawButton.setText("再赚2元就可提走！");
                    break;
            }
            // Types that match no case come straight here and keep the layout's button and centre
            // texts.
            TextView dialog_new_user_get_money_text = dialog.findViewById(R.id.dialog_new_user_get_money_text);
            GuideNewUserResponse.DatasBean datas = response.getDatas();
            // The profit is concatenated unformatted, so a profit of 1.2 shows ¥1.2.
            dialog_new_user_get_money_text.setText("¥" + datas.getProfit());
            final AnimatorSet animatorSet = new AnimatorSet();
            // Both animators scale the reward panel that was just made visible, starting at 70% so
            // it grows into place.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleX", 0.7f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleY", 0.7f, 1);
            animatorSet.playTogether(scaleX, scaleY);
            // The set's duration and interpolator apply to both children, so the two axes move in
            // step for 800 ms and end with a bounce.
            animatorSet.setDuration(800);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.start();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are only logged, so the reward panel never appears after a failed request.
        NewUserRewardDialog.printLog(dialog, dialog, NewUserRewardDialog.getTag(dialog), "开红包返回失败 ex = " + (ex != null ? ex.getMessage() : null));
    }

    /**
     * Cancellation is ignored: the dialog stays on the unopened packet and nothing is logged.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    NewUserPacketCallback(NewUserRewardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The only state, set once by the constructor and used for logging, for the dialog type and
     * for every view lookup.
     */
    final NewUserRewardDialog dialog;
}
