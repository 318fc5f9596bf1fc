/*
 * Entry screen for login, offering WeChat and phone login, both gated by the user-agreement
 * checkbox. onInitView reads a first-install flag from preferences to decide whether the
 * phone-login controls show, registers for EventBus events and wires the click listeners.
 * onActivityResult sets the checkbox from the agreement screen's reply. A LoginDatasHolder event
 * stores the user's ids in preferences, then after 100 ms routes either to phone binding or to the
 * main page. A LoginCloseEvent finishes this screen, and onDestroy drops the subscription.
 */
package com.wx.suixiang.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.wx.suixiang.R;
import com.wx.suixiang.bean.LoginCloseEvent;
import com.wx.suixiang.bean.LoginDatasHolder;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LoginActivity extends BaseActivity {

    private final String TAG = "LoginActivity";

    /**
     * Static entry point the click listeners in this package use to reach the private toast.
     */
    public static final void showAgreementTip(LoginActivity activity) {
        activity.showAgreementToast();
    }

    //弹出用户协议的提示语
    private void showAgreementToast() {
        Toast.makeText(this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onInitView() {
        initStatsBar(android.R.color.transparent);

        // The flag defaults to 0 when nothing is stored, so 0 means this is the first launch; any
        // other value counts as a later one.
        int isFirstInstall = PrefsHelper.get(MyApplication.Companion.getMappContext(),
                AppConfig.keys.firstInstallKey(),0);

        mPrint(this, TAG, "isFirstInstall = " + isFirstInstall);

        // On first launch the flag is set to 1 at once, so the next launch takes the else branch
        // and shows the phone-login controls. INVISIBLE hides them but keeps their layout space.
        if (isFirstInstall == 0){
            //说明是首次登录
            PrefsHelper.put(MyApplication.Companion.getMappContext(),
                    AppConfig.keys.firstInstallKey(),1);

            // Read back only for the log line below, to show what was stored.
            int savedFirstInstall = PrefsHelper.get(MyApplication.Companion.getMappContext(),
                    AppConfig.keys.firstInstallKey(),0);

            mPrint(this, TAG, "isFirstInstallTemp = " + savedFirstInstall);
            TextView tvSjLoginBtn = findViewById(R.id.login_sj_btn);
            if (tvSjLoginBtn != null)
                tvSjLoginBtn.setVisibility(View.INVISIBLE);
            TextView tvSjLoginSecond = findViewById(R.id.login_sj_second);
            if (tvSjLoginSecond != null)
                tvSjLoginSecond.setVisibility(View.INVISIBLE);

        }else {
            //说明不是首次登录
            TextView tvSjLoginBtn = findViewById(R.id.login_sj_btn);
            if (tvSjLoginBtn != null)
                tvSjLoginBtn.setVisibility(View.VISIBLE);
            TextView tvSjLoginSecond = findViewById(R.id.login_sj_second);
            if (tvSjLoginSecond != null)
                tvSjLoginSecond.setVisibility(View.VISIBLE);
        }
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception. Any exception here is swallowed.
        try {
            //广播消息事件的订阅
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception e) {
            //ignore
        }

        //微信登录
        findViewById(R.id.login_wx_btn).setOnClickListener(new WechatLoginClickListener(this));
        //手机号登录
        findViewById(R.id.login_sj_btn).setOnClickListener(new PhoneLoginClickListener(this));
    }

    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInitData() {
        //用户协议
        findViewById(R.id.login_user_agreement).setOnClickListener(new AgreementClickListener(this));
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 1024 is the request code AgreementClickListener uses to open the agreement screen.
            case 1024:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The reply carries check = 1 for agreed. A missing extra yields -1 and, like
                    // any value other than 1, unchecks the box. A non-OK result or a null intent
                    // leaves the box as it was.
                    int check = data.getIntExtra("check", -1);
                    CheckBox checkBox = findViewById(R.id.login_check_user_agreement);
                    checkBox.setChecked(check == 1);
                    mPrint(this, TAG, "同意了吗？: " + (check == 1) + " , check = " + check);
                }
                break;
        }

    }

    /**
     * 从微信授权回调过来
     *
     * @param datasHolder 包含微信授权获取到登录的用户信息
     */
    @Subscribe
    public void onLoginWXReturn(LoginDatasHolder datasHolder) {
        mPrint(this, TAG, "微信授权成功 回调::收到了消息");
        if (datasHolder != null) {
            // Concatenating with an empty string turns a null field into the text "null", so the
            // stored strings are never null. For example, a missing openid is saved as "null".
            String openId = datasHolder.getmDatas().getOpenid() + "";
            String userCode = datasHolder.getmDatas().getUsercode() + "";
            String umengShareId = datasHolder.getmDatas().getUmengShareId() + "";
            int gotoBindPhone = datasHolder.getmDatas().getGotoBindMobile();


            //本地
            PrefsHelper.put(MyApplication.Companion.getMappContext(),
                    AppConfig.keys.openIdKey(), openId);
            PrefsHelper.put(MyApplication.Companion.getMappContext(),
                    AppConfig.keys.userCodeKey(), userCode);
            PrefsHelper.put(MyApplication.Companion.getMappContext(),
                    AppConfig.keys.umengShareIdKey(), umengShareId);
            PrefsHelper.put(MyApplication.Companion.getMappContext(),
                    AppConfig.keys.gotoBindMobileKey(), gotoBindPhone);

            Log.i(TAG, "gotoBindPhone = " + gotoBindPhone);
            // Only 1 sends the user to bind a phone; 0 or any other value goes to the main page.
            // Both routes run 100 ms later through a Handler tied to the calling thread's looper.
            if (gotoBindPhone == 1) {
                mPrint(this, TAG, "微信授权成功 绑定手机啊");
                //未绑定手机，引导用户绑定手机号
                new Handler().postDelayed(new BindMobileRunnable(this), 100);
            } else {
                //去主页面
                new Handler().postDelayed(new ToMainRunnable(this), 100);
            }
        }
    }

    /**
     * PhoneLoginResponseHandler posts this after a successful phone login, so this screen closes
     * as the app moves to the main page.
     */
    @Subscribe
    public void onLoginClose(LoginCloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Mirrors the guarded registration in onInitView, so the destroyed activity no longer
        // receives events.
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            //ignore
        }
    }
}
