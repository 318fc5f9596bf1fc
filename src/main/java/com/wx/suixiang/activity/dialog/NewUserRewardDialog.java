/*
 * Shows a red-packet prompt styled as a dialog, whose texts and actions depend on the "type"
 * string extra. onInitView stores that type, and bindViewsForType sets the texts and wires four
 * click targets to onClick. Tapping the packet image plays a short pulse. When the pulse ends,
 * RewardAnimationListener reads the type back and calls one of the static accessors, which posts
 * an open-packet request, opens a stored URL or posts an EventBus event. Requests go out as xUtils
 * POSTs whose results reach NewUserPacketCallback or ShareArticlePacketCallback. dialogType must
 * be set in onInitView before any click or animation end reads it.
 */
package com.wx.suixiang.activity.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.bean.ArticleGuideEvent;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.AppUrl;
import com.wx.suixiang.net.request.GuideOpenRedPackageRequest;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.PrefsHelper;
import com.wx.suixiang.utils.UserConfig;

import org.xutils.x;
import org.greenrobot.eventbus.EventBus;

public final class NewUserRewardDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onInitView and then read by bindViewsForType, onClick and, through
     * getDialogType, by RewardAnimationListener.
     */
    private String dialogType;
    private final String TAG = NewUserRewardDialog.class.getSimpleName();

    // Accessors used by the listeners and callbacks of this package
    public static final String getDialogType(NewUserRewardDialog dialog) {
        return dialog.dialogType;
    }

    public static final void printLog(NewUserRewardDialog dialog, Activity activity, String tag, String content) {
        dialog.mPrint(activity, tag, content);
    }

    public static final void openNewUserPacket(NewUserRewardDialog dialog) {
        dialog.requestNewUserPacket();
    }

    public static final void openStoredUrl(NewUserRewardDialog dialog) {
        dialog.navigateToStoredUrl();
    }

    public static final void notifyShareArticle(NewUserRewardDialog dialog) {
        dialog.postShareArticleEvent();
    }

    public static final void openShareArticlePacket(NewUserRewardDialog dialog) {
        dialog.requestShareArticlePacket();
    }

    public static final String getTag(NewUserRewardDialog dialog) {
        return dialog.TAG;
    }

    /**
     * super.finish only asks the system to close the screen, so the log line still runs here;
     * onDestroy logs again when the screen is torn down.
     */
    @Override
    public void finish() {
        super.finish();
        mPrint(this, TAG, "开红包页面::finish");
    }

    @Override
    protected int onInflaterLayout() {
        return R.layout.dialog_new_user_reward;
    }

    /**
     * There is no separate data loading: everything this screen needs comes from the intent in
     * onInitView.
     */
    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitView() {
        String type = getIntent().getStringExtra("type");
        // A missing extra makes this Kotlin check throw IllegalStateException, so the screen fails
        // here rather than later, when a switch on a null String would throw NullPointerException.
        Intrinsics.checkExpressionValueIsNotNull(type, "intent.getStringExtra(\"type\")");
        dialogType = type;
        //判断样式
        bindViewsForType();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Every case sets the kai title and shows the kai close icon, and some also set the money
     * title or the bottom line. An unknown type falls to default and gets a generic title.
     */
    private final void bindViewsForType() {
        switch (dialogType) {
            case "xrhb": {
                ((TextView) findViewById(R.id.dialog_new_user_kai_title_type)).setText("获得一个提现红包");
                ImageView closeImg = findViewById(R.id.dialog_new_user_kai_close_img);
                Intrinsics.checkExpressionValueIsNotNull(closeImg, "dialog_new_user_kai_close_img");
                closeImg.setVisibility(View.VISIBLE);
                TextView bottomText = findViewById(R.id.dialog_new_user_kai_bottom);
                // The bottom line is null-checked here and in "fxwz_suc" but asserted in "fxwz",
                // so only "fxwz" throws when the layout lacks that view.
                if (bottomText != null) {
                    bottomText.setText("2天内提现可用！过期作废哦！");
                }
                break;
            }
            case "fxst": {
                ((TextView) findViewById(R.id.dialog_new_user_kai_title_type)).setText("获得一个收徒红包");
                ImageView closeImg = findViewById(R.id.dialog_new_user_kai_close_img);
                Intrinsics.checkExpressionValueIsNotNull(closeImg, "dialog_new_user_kai_close_img");
                closeImg.setVisibility(View.VISIBLE);
                break;
            }
            case "fxst_suc": {
                TextView titleType = findViewById(R.id.dialog_new_user_kai_title_type);
                Intrinsics.checkExpressionValueIsNotNull(titleType, "dialog_new_user_kai_title_type");
                titleType.setText("成功分享收徒");
                // The "_suc" types also retitle the money panel heading, which the other types
                // leave as the layout defines it.
                TextView getTitle = findViewById(R.id.dialog_new_user_get_money_title);
                Intrinsics.checkExpressionValueIsNotNull(getTitle, "dialog_new_user_get_money_title");
                getTitle.setText("收徒红包");
                ImageView closeImg = findViewById(R.id.dialog_new_user_kai_close_img);
                Intrinsics.checkExpressionValueIsNotNull(closeImg, "dialog_new_user_kai_close_img");
                closeImg.setVisibility(View.VISIBLE);
                break;
            }
            case "fxwz": {
                ((TextView) findViewById(R.id.dialog_new_user_kai_title_type)).setText("获得一个文章分享红包");
                TextView openBottom = findViewById(R.id.dialog_new_user_kai_bottom);
                Intrinsics.checkExpressionValueIsNotNull(openBottom, "dialog_new_user_kai_bottom");
                openBottom.setText("分享文章即可获得");
                ImageView closeImg = findViewById(R.id.dialog_new_user_kai_close_img);
                Intrinsics.checkExpressionValueIsNotNull(closeImg, "dialog_new_user_kai_close_img");
                closeImg.setVisibility(View.VISIBLE);
                break;
            }
            case "fxwz_suc": {
                TextView titleType = findViewById(R.id.dialog_new_user_kai_title_type);
                Intrinsics.checkExpressionValueIsNotNull(titleType, "dialog_new_user_kai_title_type");
                titleType.setText("成功分享文章");
                TextView getTitle = findViewById(R.id.dialog_new_user_get_money_title);
                Intrinsics.checkExpressionValueIsNotNull(getTitle, "dialog_new_user_get_money_title");
                getTitle.setText("文章红包");
                TextView openBottom = findViewById(R.id.dialog_new_user_kai_bottom);
                if (openBottom != null) {
                    openBottom.setText("当天可提现");
                }
                ImageView closeImg = findViewById(R.id.dialog_new_user_kai_close_img);
                Intrinsics.checkExpressionValueIsNotNull(closeImg, "dialog_new_user_kai_close_img");
                closeImg.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                TextView titleType = findViewById(R.id.dialog_new_user_kai_title_type);
                Intrinsics.checkExpressionValueIsNotNull(titleType, "dialog_new_user_kai_title_type");
                titleType.setText("获得一个红包");
                ImageView closeImg = findViewById(R.id.dialog_new_user_kai_close_img);
                Intrinsics.checkExpressionValueIsNotNull(closeImg, "dialog_new_user_kai_close_img");
                closeImg.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Listeners are attached after the switch, so each type gets the same four click targets,
        // and onClick tells them apart by id.
        findViewById(R.id.dialog_new_user_kai_img).setOnClickListener(this);
        findViewById(R.id.dialog_new_user_look_money_btn).setOnClickListener(this);
        findViewById(R.id.dialog_new_user_get_money_close_img).setOnClickListener(this);
        findViewById(R.id.dialog_new_user_kai_close_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch, so the click is ignored; otherwise
        // the Integer is unboxed for each comparison.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.dialog_new_user_kai_img) {
            // The tap only starts the pulse; the action for the type runs when the animation ends,
            // in RewardAnimationListener.
            playRedPacketAnimation();
        } else if (id != null && id == R.id.dialog_new_user_look_money_btn) {
            // openMainTab gets "2" for "xrhb" and "4" for the share-apprentice types and
            // "fxwz_suc". For "fxwz" and unknown types this button does nothing.
            switch (dialogType) {
                case "xrhb":
                    Navigator.INSTANCE.openMainTab(this, "2", false);
                    break;
                case "fxst":
                case "fxst_suc":
                    Navigator.INSTANCE.openMainTab(this, "4", false);
                    break;
                case "fxwz":
                    break;
                case "fxwz_suc":
                    Navigator.INSTANCE.openMainTab(this, "4", false);
                    break;
                default:
                    break;
            }
        } else if (id != null && id == R.id.dialog_new_user_get_money_close_img) {
            // Both close icons just close the screen and send no request.
            finish();
        } else if (id != null && id == R.id.dialog_new_user_kai_close_img) {
            finish();
        }
    }

    private final void playRedPacketAnimation() {
        mPrint(this, TAG, "开红包::动画::开始");
        // Both axes go from 1.0 to 1.1 and back to 1.0, so the image grows by 10% and returns to
        // its normal size.
        ObjectAnimator animX = ObjectAnimator.ofFloat(this.findViewById(R.id.dialog_new_user_kai_img), "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(this.findViewById(R.id.dialog_new_user_kai_img), "scaleY", 1.0f, 1.1f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animX, animY);
        // Set on the AnimatorSet, this duration applies to both child animators, so the whole
        // pulse lasts 500 ms.
        animSet.setDuration(500);
        // The listener keeps this dialog, so the follow-up action runs on the same instance once
        // the pulse ends.
        animSet.addListener(new RewardAnimationListener(this));
        animSet.start();
    }

    private final void postShareArticleEvent() {
        // An ArticleGuideEvent of type "fxwz" is handed to the default EventBus, then this screen
        // closes.
        EventBus.getDefault().post(new ArticleGuideEvent("fxwz"));
        finish();
    }

    /**
     * Builds the open-packet request from type "xrhb" and the current user id, wrapped in a
     * BaseRequest. It is serialized with Gson as the jdata parameter, and NewUserPacketCallback
     * receives the result.
     */
    private final void requestNewUserPacket() {
        // The user id is read from UserConfig at the moment the request is built.
        GuideOpenRedPackageRequest request = new GuideOpenRedPackageRequest("xrhb", UserConfig.INSTANCE.getUserId());
        BaseRequest baseRequest = new BaseRequest(request);
        String data = new Gson().toJson(baseRequest);
        // The logged URL appears only in the log; the request below sends opttype and jdata as
        // POST body parameters.
        mPrint(this, TAG, "开新手红包url = " + AppUrl.APP_URL + "?optttype=OPEN_RED_PACKET&jdata=" + data);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrl.APP_URL);
        // The header name and value come from AppConfig, the same pair that
        // requestShareArticlePacket sends.
        params.setHeader(AppConfig.INSTANCE.getHeaderName(), AppConfig.INSTANCE.getHeaderValue());
        params.addBodyParameter("opttype", AppConfig.INSTANCE.getOpenRedPacketOptType());
        params.addBodyParameter("jdata", data);
        // x.http().post runs asynchronously, so this method returns at once and the screen stays
        // open until the callback acts.
        x.http().post(params, new NewUserPacketCallback(this));
    }

    /**
     * Looks up a URL saved in preferences under the AppConfig key. If nothing was stored, the
     * lookup returns its default and the screen closes. Otherwise the URL opens through Navigator,
     * and this method does not finish the screen.
     */
    private final void navigateToStoredUrl() {
        String stUrl = PrefsHelper.getString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getStUrlKey(), "");
        if (Intrinsics.areEqual(stUrl, "")) {
            finish();
        } else {
            Navigator.INSTANCE.openUrl(this, stUrl);
        }
    }

    /**
     * Same request shape as requestNewUserPacket, but with type "fxwz" and ShareArticlePacketCallback
     * as the callback.
     */
    private final void requestShareArticlePacket() {
        // The request type is "fxwz" even though RewardAnimationListener calls this method for
        // "fxwz_suc" dialogs.
        GuideOpenRedPackageRequest request = new GuideOpenRedPackageRequest("fxwz", UserConfig.INSTANCE.getUserId());
        BaseRequest baseRequest = new BaseRequest(request);
        String data = new Gson().toJson(baseRequest);
        mPrint(this, TAG, "开分享文章红包url = " + AppUrl.APP_URL + "?optttype=OPEN_RED_PACKET&jdata=" + data);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrl.APP_URL);
        params.setHeader(AppConfig.INSTANCE.getHeaderName(), AppConfig.INSTANCE.getHeaderValue());
        params.addBodyParameter("opttype", AppConfig.INSTANCE.getOpenRedPacketOptType());
        params.addBodyParameter("jdata", data);
        x.http().post(params, new ShareArticlePacketCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged after super.onDestroy, once the activity is being torn down.
        mPrint(this, TAG, "开红包页面::onDestroy");
    }
}
