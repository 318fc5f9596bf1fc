/*
 * Robolectric tests of the whole login flow against TestBackend. Covered are the user-agreement
 * round trip through startActivityForResult, WeChat login by sending the SDK's reply into
 * WXEntryActivity, and phone-and-password login. Results are read from the "suixiang_prefs"
 * preferences, toasts and the application's queue of started activities, which each read consumes.
 * Every activity built by start is tracked and destroyed after each test. Either login button acts
 * only once the agreement box is ticked.
 */
package com.wx.suixiang.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.webkit.WebView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.bind.BindPhoneActivity;
import com.wx.suixiang.activity.dialog.UserAgreementDialog;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The toast shown when a login button is pressed while the agreement box is unticked.
     */
    private static final String AGREE_FIRST = "请先阅读并同意用户协议";
    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * controllers and never needs clearing.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @After
    public void destroyActivities() {
        // Tears each activity down in lifecycle order, so no activity from one test stays resumed
        // into the next.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * setup() drives the activity to resumed; the controller is recorded for teardown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private LoginActivity login() {
        return start(LoginActivity.class, null);
    }

    /**
     * The preferences file the app stores its login state in; the tests read openid, usercode and
     * gotoBindMobile from it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Application-level queue of started activities: it sees starts from any activity, and each
     * call removes the entry it returns.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static CheckBox agreement(Activity login) {
        return login.findViewById(R.id.login_check_user_agreement);
    }

    /** Opens the agreement (result 1024), ticks its box or not, leaves by the back key or the toolbar back image. */
    private void readAgreement(LoginActivity login, boolean tick, boolean byBackKey) {
        login.findViewById(R.id.login_user_agreement).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1024, request.requestCode);
        // The for-result start is also queued at application level; consuming it here keeps later
        // nextStarted() checks, such as the final assertNull, from seeing it.
        assertEquals(request.intent.getComponent(), nextStarted().getComponent());
        UserAgreementDialog dialog = start(UserAgreementDialog.class, request.intent);
        assertTrue(shadowOf((WebView) dialog.findViewById(R.id.dialog_user_agreement_web)).getLastLoadedUrl()
                .startsWith("http://agreement.example/member/xieyi.html?app="));
        // The dialog's box starts unticked on every opening: in the test below, leaving it
        // untouched unticks a box on the login screen that was ticked before.
        if (tick) dialog.findViewById(R.id.dialog_check_user_agreement).performClick();
        if (byBackKey) dialog.onBackPressed();
        else dialog.findViewById(R.id.tool_bar_normal_back).performClick();
        // Both ways out, the back key and the toolbar image, must finish the dialog.
        assertTrue(dialog.isFinishing());
        // Robolectric does not route results between activities built separately, so the dialog's
        // result code and intent are handed to the login screen by hand.
        shadowOf(login).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    /** WeChat's part: it answers the auth request by opening the app's WXEntryActivity with a SendAuth.Resp. */
    private void weChatReplies(String code) {
        // errCode 0 marks a successful authorisation; the code is what the app passes to the
        // backend.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "carjob_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send() turns the arguments into an intent aimed at the app's package and records it as
        // started, so the next line can read it.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent reply = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        // Building WXEntryActivity from that intent is what lets its onCreate receive the
        // response.
        start(WXEntryActivity.class, reply);
    }

    /**
     * Registers a package under WeChat's package name with a signature, so the app's check for an
     * installed WeChat finds it.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("5765436861")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Job 2: the agreement page opens for result 1024; ticking it there ticks the box on the login screen. */
    @Test
    public void readingAndAcceptingTheAgreementTicksTheLoginCheckbox() {
        LoginActivity login = login();
        assertFalse(agreement(login).isChecked());
        readAgreement(login, true, false);
        assertTrue(agreement(login).isChecked());
    }

    /** The agreement result follows the dialog's box either way out, and an unticked box blocks both logins. */
    @Test
    public void untickedAgreementBlocksBothLogins() {
        LoginActivity login = login();
        readAgreement(login, true, true);
        assertTrue(agreement(login).isChecked());
        readAgreement(login, false, true);
        assertFalse(agreement(login).isChecked());

        login.findViewById(R.id.login_wx_btn).performClick();
        assertEquals(AGREE_FIRST, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.login_sj_btn).performClick();
        assertEquals(AGREE_FIRST, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Job 3: WeChat login of a new user: loginByWX, user stored, then the bind-phone screen. */
    @Test
    public void weChatLoginOfNewUserStoresItAndAsksToBindPhone() throws Exception {
        LoginActivity login = login();
        agreement(login).performClick();
        installWeChat();
        login.findViewById(R.id.login_wx_btn).performClick();
        // This toast appears only after the WeChat check passes, so it shows that the auth request
        // went out.
        assertEquals("正在启动微信", ShadowToast.getTextOfLatestToast());

        weChatReplies("wxcode-flow-new");
        // Polls until the backend's answer to this code has been stored as the openid.
        TestBackend.waitFor(() -> "wx-flow-new".equals(prefs().getString("openid", "")));
        // Runs main-looper tasks due within the next 100 ms; the start of the next screen is
        // expected only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Default -1 tells a missing key apart from 0; 1 marks a new user who must bind a phone.
        assertEquals(1, prefs().getInt("gotoBindMobile", -1));
        assertEquals(BindPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** WeChat branches: not installed is refused; a user whose phone is bound goes straight to the main screen. */
    @Test
    public void weChatMissingIsRefusedAndBoundUserGoesToMain() throws Exception {
        LoginActivity login = login();
        agreement(login).performClick();
        // WeChat is not installed yet at this point, so the click is refused.
        login.findViewById(R.id.login_wx_btn).performClick();
        assertEquals("没有找到微信", ShadowToast.getTextOfLatestToast());

        // Adds the user before the reply arrives, so the login finds an existing account instead
        // of creating one.
        TestBackend.start().addUser("wx-flow-bound", true, true);
        installWeChat();
        weChatReplies("wxcode-flow-bound");
        TestBackend.waitFor(() -> "wx-flow-bound".equals(prefs().getString("openid", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 0 means no phone binding is needed, so the main screen follows and the login screen
        // finishes.
        assertEquals(0, prefs().getInt("gotoBindMobile", -1));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private PhoneLoginActivity phoneLogin(LoginActivity login) {
        // The agreement must be ticked first, otherwise the phone button only shows the toast.
        agreement(login).performClick();
        login.findViewById(R.id.login_sj_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(PhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(PhoneLoginActivity.class, intent);
    }

    private static void submit(PhoneLoginActivity screen, String phone, String pwd) {
        ((EditText) screen.findViewById(R.id.mb_login_input_uname)).setText(phone);
        ((EditText) screen.findViewById(R.id.mb_login_input_pwd)).setText(pwd);
        screen.findViewById(R.id.mb_login_btn).performClick();
    }

    /** Job 4: phone + password login of the demo user: stored, login screen closed, main screen next. */
    @Test
    public void phoneLoginStoresUserAndOpensMain() throws Exception {
        LoginActivity login = login();
        PhoneLoginActivity screen = phoneLogin(login);
        // The demo account the backend accepts; the test expects it to store openid "demo-openid"
        // and usercode "D0001".
        submit(screen, "13800000000", "123456");
        TestBackend.waitFor(() -> "demo-openid".equals(prefs().getString("openid", "")));
        assertEquals("D0001", prefs().getString("usercode", ""));
        assertEquals(0, prefs().getInt("gotoBindMobile", -1));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(login.isFinishing());
    }

    /** Phone login refusals: short number or empty password stay local; a wrong password shows the server's message. */
    @Test
    public void phoneLoginRefusesBadInputAndWrongPassword() throws Exception {
        PhoneLoginActivity screen = phoneLogin(login());
        // Ten digits, one short of a mobile number, are refused locally with no request.
        submit(screen, "1380000000", "123456");
        assertEquals("用户名密码输入不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An empty password gets the same local refusal.
        submit(screen, "13800000000", "");
        assertEquals("用户名密码输入不正确", ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password reaches the server; the toast shows the server's
        // message after the app's prefix.
        submit(screen, "13800000000", "654321");
        TestBackend.waitFor(() -> "登陆失败msg:手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login stores no openid, keeps the phone screen open and starts nothing.
        assertEquals("", prefs().getString("openid", ""));
        assertFalse(screen.isFinishing());
        assertNull(nextStarted());
    }
}
