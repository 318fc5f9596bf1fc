/*
 * Robolectric tests for BindPhoneActivity against the shared StubServer. Each test signs in its
 * own user through open, fills the form through its EditText ids, and taps the send-code and bind
 * buttons. Because replies arrive on other threads, the tests wait on the latest toast. Results
 * are checked on screen (toast, button state, next activity, finishing) and on the server, using
 * the SMS code it recorded via sentCode and a LOGIN_MB call with the password encrypted by
 * TripleDesCipher under decKeyName. Distinct user names and phone numbers keep the tests
 * independent even though the server persists across them.
 */
package com.wx.suixiang.activity.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.stub.server.StubServer;
import com.wx.suixiang.utils.TripleDesCipher;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * The same instance TestBackend holds; kept here to read sentCode.
     */
    private static StubServer server;
    private ActivityController<BindPhoneActivity> controller;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void destroy() {
        // Every test must call open first, otherwise controller is null here and teardown throws
        // NullPointerException.
        controller.pause().stop().destroy();
    }

    /** The bind screen as Navigator.toBindMobile opens it for the WeChat user "wx-<name>". */
    private BindPhoneActivity open(String name) throws Exception {
        // Sign-in has to come before building the activity, so the screen finds the openid in
        // preferences when it is created.
        TestBackend.signIn(name);
        controller = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup();
        return controller.get();
    }

    private static void type(BindPhoneActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void fill(BindPhoneActivity screen, String phone, String code, String pwd, String pwdRe) {
        type(screen, R.id.phone_num_input, phone);
        type(screen, R.id.phone_code_input, code);
        type(screen, R.id.phone_pwd_input, pwd);
        type(screen, R.id.phone_pwd_input_re, pwdRe);
    }

    private static void sendCode(BindPhoneActivity screen, String phone) throws Exception {
        type(screen, R.id.phone_num_input, phone);
        screen.findViewById(R.id.send_phone_code).performClick();
        // Polls until the code-sent toast appears. A number the screen refuses leaves this wait to
        // time out after 10 s.
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 5: send the SMS code, bind with it: the server holds phone and password, the main screen opens. */
    @Test
    public void bindsPhoneWithSmsCode() throws Exception {
        BindPhoneActivity screen = open("bind-ok");
        sendCode(screen, "13900000001");
        TextView send = screen.findViewById(R.id.send_phone_code);
        // Right after a successful send the button stays disabled while its countdown runs.
        assertFalse(send.isEnabled());

        // Only the code the server recorded for this number passes its check, so it is read back
        // from the server.
        fill(screen, "13900000001", server.sentCode("13900000001"), "pw1234", "pw1234");
        screen.findViewById(R.id.phone_bind_btn).performClick();
        TestBackend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful bind the "gotoBindMobile" preference is 0. The -1 default tells that
        // apart from a key that was never written.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", Context.MODE_PRIVATE)
                .getInt("gotoBindMobile", -1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Logging in by phone with the same encrypted password returns the signed-in user's
        // openid, which shows the server linked the two.
        JsonObject reply = TestBackend.call("LOGIN_MB", "", "mobile", "13900000001",
                "pwd", TripleDesCipher.create(TripleDesCipher.decKeyName).encode("pw1234"));
        assertEquals("wx-bind-ok", reply.getAsJsonObject("datas").get("openid").getAsString());
    }

    /** Send code: a short number is refused; the 60 s countdown shows on the button, then re-enables it. */
    @Test
    public void sendCodeRefusesShortPhoneAndCountsDown() throws Exception {
        BindPhoneActivity screen = open("bind-timer");
        TextView send = screen.findViewById(R.id.send_phone_code);
        // A 7-digit number is rejected by the screen before any request, so the server records no
        // code for it.
        type(screen, R.id.phone_num_input, "1390000");
        send.performClick();
        assertEquals("输入的手机不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertNull(server.sentCode("1390000"));

        sendCode(screen, "13900000002");
        // idleFor advances the main looper's clock. At 10 s into the 60 s countdown, the label
        // ends with the seconds-left suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(send.getText().toString().endsWith("s后重新发送"));
        // 65 s in total is past the 60 s countdown, so the label resets and the button is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    /** Bind: the form checks run in order before any request, and the server refuses a wrong code. */
    @Test
    public void bindRefusesBadFormAndWrongCode() throws Exception {
        BindPhoneActivity screen = open("bind-bad");
        // Each row holds phone, code, password, repeated password and the expected toast. Each row
        // passes every check before the one it breaks, so the order of the screen's checks is
        // fixed: row one fails on its 10-digit phone even though every other field is filled.
        String[][] cases = {
                {"1390000000", "1", "a", "a", "手机号输入不正确"},
                {"13900000003", "", "a", "a", "手机验证码输入不正确"},
                {"13900000003", "1", "", "a", "密码不能为空"},
                {"13900000003", "1", "a", "", "重复密码不能为空"},
                {"13900000003", "1", "a", "b", "两次输入密码不一致"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2], c[3]);
            screen.findViewById(R.id.phone_bind_btn).performClick();
            // No wait is needed: the form checks show their toast synchronously on click, before
            // any request.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }

        sendCode(screen, "13900000003");
        // Picks a six-digit code that is certain to differ from the one sent.
        String wrong = server.sentCode("13900000003").equals("000000") ? "111111" : "000000";
        fill(screen, "13900000003", wrong, "pw", "pw");
        screen.findViewById(R.id.phone_bind_btn).performClick();
        TestBackend.waitFor(() -> "绑定失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A failed bind leaves the phone unregistered, so phone login for it is refused.
        assertEquals("该手机号未注册", TestBackend.call("LOGIN_MB", "", "mobile", "13900000003",
                "pwd", TripleDesCipher.create(TripleDesCipher.decKeyName).encode("pw")).get("return_msg").getAsString());
    }
}
