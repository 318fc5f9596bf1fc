/*
 * Runs the follow-up of NewUserRewardDialog once its packet-image pulse ends, choosing by the type
 * read through getDialogType. "xrhb" and "fxwz_suc" send packet requests, "fxst" opens the stored
 * URL and "fxwz" posts the share event. Android also calls onAnimationEnd after a cancel, so a
 * cancelled pulse still triggers the action.
 */
package com.wx.suixiang.activity.dialog;

public final class RewardAnimationListener implements android.animation.Animator.AnimatorListener {
    final NewUserRewardDialog dialog;

    RewardAnimationListener(NewUserRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        switch (NewUserRewardDialog.getDialogType(dialog)) {
            case "xrhb":
                NewUserRewardDialog.openNewUserPacket(dialog);
                break;
            case "fxst":
                NewUserRewardDialog.openStoredUrl(dialog);
                break;
            case "fxwz":
                NewUserRewardDialog.notifyShareArticle(dialog);
                break;
            case "fxwz_suc":
                NewUserRewardDialog.openShareArticlePacket(dialog);
                break;
            // Other types do nothing here, so the dialog stays open.
            case "fxst_suc":
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {
    }
}
