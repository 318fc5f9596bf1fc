/*
 * Phone-number login screen. It sets up a transparent toolbar with a back button and a title, and
 * hooks the submit button to LoginSubmitClickListener. That listener calls startPhoneLogin, which
 * encrypts the password, wraps it in a request, serializes it to JSON and sends it;
 * PhoneLoginResponseHandler handles the reply. finish is overridden so that every close also
 * removes the screen from ActivityHelper.
 */
package com.wx.suixiang.activity.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.request.LoginMBRequest;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.ActivityHelper;
import com.wx.suixiang.utils.TripleDesCipher;

public final class PhoneLoginActivity extends BaseActivity {
    @Override
    protected int onInflaterLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void onInitView() {
        initStatsBar(android.R.color.transparent);
        Toolbar toolbar = findViewById(R.id.tool_bar_layout);
        if (toolbar != null)
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ImageView backBtn = findViewById(R.id.tool_bar_normal_back);
        if (backBtn != null)
            backBtn.setVisibility(View.VISIBLE);

        ImageView toolBarBack = findViewById(R.id.tool_bar_normal_back);
        if (toolBarBack != null)
            toolBarBack.setOnClickListener(new BackClickListener(this));
        //头部标题
        TextView textView = findViewById(R.id.tool_bar_normal_text);
        // Unlike the toolbar views above, the title view is not null-checked, so the layout must
        // contain it.
        textView.setText("手机号登录");
        //提交登录
        findViewById(R.id.mb_login_btn).setOnClickListener(new LoginSubmitClickListener(this));
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is allowed here, unlike LoginActivity, which turns it off.
        return true;
    }

    public static final void startPhoneLogin(PhoneLoginActivity activity, String uName, String password) {
        activity.requestPhoneLogin(uName, password);
    }

    /**
     * 手机号码登录
     *
     * @param uName    登录手机号
     * @param password 登录密码
     */
    private void requestPhoneLogin(String uName, String password) {
        // Only the Triple DES encoded password leaves this method, using the cipher named by
        // TripleDesCipher.decKeyName.
        String pwdEncode = TripleDesCipher.create(TripleDesCipher.decKeyName).encode(password);

        LoginMBRequest request = new LoginMBRequest(uName, pwdEncode, null);
        BaseRequest<LoginMBRequest> baseRequest = new BaseRequest<>(request);

        // The request travels as the JSON string of the BaseRequest wrapper, sent together with
        // the login operation type from AppConfig.
        String json = new Gson().toJson(baseRequest);

        ApiHttpClient.getInstance().getApiService()
                .loginByMB(AppConfig.keys.loginMbOptType(), json)
                .compose(NetworkScheduler.compose())
                .subscribe(new PhoneLoginResponseHandler(this));
    }

    @Override
    public void finish() {
        // Removing the screen from ActivityHelper before super.finish keeps that list in step with
        // the open screens. BackClickListener also closes through this method.
        ActivityHelper.popActivity(this);
        super.finish();
    }
}
