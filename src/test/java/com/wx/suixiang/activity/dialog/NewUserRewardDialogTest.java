/*
 * Robolectric tests for NewUserRewardDialog, one activity whose texts and packet action depend on
 * the "type" extra (xrhb, fxst, fxst_suc, fxwz, fxwz_suc). open writes the openid to preferences
 * and builds the dialog. tapPacket clicks the packet image and advances the main-looper clock in
 * 100 ms steps, so the pulse animation finishes and the server reply is handled. The test instance
 * subscribes to EventBus to catch the ArticleGuideEvent a fxwz packet posts, and server users are
 * added before the packets whose amount comes from the server.
 */
package com.wx.suixiang.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.web.DoWebViewActivity;
import com.wx.suixiang.bean.ArticleGuideEvent;
import com.wx.suixiang.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardDialogTest {

    private static StubServer server;
    /**
     * Filled by onGuide while this instance is registered on EventBus. JUnit creates a fresh
     * instance per test, so it starts empty.
     */
    private final List<String> guideEvents = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @Subscribe
    public void onGuide(ArticleGuideEvent event) {
        // Called by EventBus only while this instance is registered, and records only the event's
        // type.
        guideEvents.add(event.getType());
    }

    private static NewUserRewardDialog open(String openid, String type) {
        Context app = RuntimeEnvironment.getApplication();
        // commit, so the openid is stored before the dialog reads it during setup.
        app.getSharedPreferences("suixiang_prefs", 0).edit().putString("openid", openid).commit();
        Intent intent = new Intent(app, NewUserRewardDialog.class).putExtra("type", type);
        return Robolectric.buildActivity(NewUserRewardDialog.class, intent).setup().get();
    }

    private static String text(NewUserRewardDialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    /** Taps the packet and lets the pulse play (500 ms) and the server answer. */
    private static void tapPacket(NewUserRewardDialog dialog, java.util.function.BooleanSupplier until) throws InterruptedException {
        dialog.findViewById(R.id.dialog_new_user_kai_img).performClick();
        TestBackend.waitFor(() -> {
            // Each poll moves the looper clock forward by 100 ms on top of waitFor's own idle, so
            // timed animation steps advance while real time passes for the server reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return until.getAsBoolean();
        });
    }

    /** Job 23: the new-user packet (xrhb): its texts, open it, the server's amount shows and the opening is remembered. */
    @Test
    public void newUserPacketOpensWithServerAmount() throws Exception {
        server.addUser("dlg-xrhb", false, true);
        NewUserRewardDialog dialog = open("dlg-xrhb", "xrhb");
        assertEquals("获得一个提现红包", text(dialog, R.id.dialog_new_user_kai_title_type));
        assertEquals("2天内提现可用！过期作废哦！", text(dialog, R.id.dialog_new_user_kai_bottom));

        tapPacket(dialog, () -> dialog.findViewById(R.id.dialog_new_user_get_money_bg).getVisibility() == View.VISIBLE);
        assertEquals("¥0.88", text(dialog, R.id.dialog_new_user_get_money_text));
        assertEquals("再赚2元就可提走！", text(dialog, R.id.dialog_new_user_look_money_btn));
        assertEquals("限2天内提现可用", text(dialog, R.id.dialog_new_user_center_txt));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_new_user_kai_bg).getVisibility());
        // Opening the packet sets the int preference named after its type to 1.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", 0).getInt("xrhb", 0));

        dialog.findViewById(R.id.dialog_new_user_look_money_btn).performClick();
        // The follow-up button starts an activity carrying btnId "2".
        assertEquals("2", shadowOf(dialog).getNextStartedActivity().getStringExtra("btnId"));
    }

    /** The other types: their texts; the article-share packet opens once; the share guide asks the article screen; the apprentice packet opens the stored page. */
    @Test
    public void otherTypesShowTheirTextsAndActions() throws Exception {
        assertEquals("获得一个收徒红包", text(open("dlg-types", "fxst"), R.id.dialog_new_user_kai_title_type));
        NewUserRewardDialog stSuc = open("dlg-types", "fxst_suc");
        assertEquals("成功分享收徒", text(stSuc, R.id.dialog_new_user_kai_title_type));
        assertEquals("收徒红包", text(stSuc, R.id.dialog_new_user_get_money_title));

        server.addUser("dlg-fxwz", false, true);
        NewUserRewardDialog shared = open("dlg-fxwz", "fxwz_suc");
        assertEquals("成功分享文章", text(shared, R.id.dialog_new_user_kai_title_type));
        assertEquals("当天可提现", text(shared, R.id.dialog_new_user_kai_bottom));
        tapPacket(shared, () -> shared.findViewById(R.id.dialog_new_user_get_money_bg).getVisibility() == View.VISIBLE);
        assertEquals("¥0.30", text(shared, R.id.dialog_new_user_get_money_text));
        assertEquals("去收徒", text(shared, R.id.dialog_new_user_look_money_btn));
        assertEquals("首次提现3元起，实时到账！", text(shared, R.id.dialog_new_user_center_txt));
        NewUserRewardDialog again = open("dlg-fxwz", "fxwz_suc");   // opened already: the server refuses
        again.findViewById(R.id.dialog_new_user_kai_img).performClick();
        // Twenty steps of 100 ms looper time with short real sleeps give the refusal time to
        // arrive and be handled; the money view staying GONE shows no amount was shown.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, again.findViewById(R.id.dialog_new_user_get_money_bg).getVisibility());

        NewUserRewardDialog guide = open("dlg-types", "fxwz");
        assertEquals("获得一个文章分享红包", text(guide, R.id.dialog_new_user_kai_title_type));
        // Registered only around the tap and unregistered in finally, so a failing wait can't
        // leave this instance subscribed to the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // The fxwz packet ends by finishing the dialog, and the event is checked only after
            // that.
            tapPacket(guide, guide::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event, whose type equals the dialog's type.
        assertEquals(List.of("fxwz"), guideEvents);

        // The fxst packet opens the URL stored under "stUrl", so it is set before the dialog
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", 0).edit().putString("stUrl", "http://127.0.0.1/st").commit();
        NewUserRewardDialog st = open("dlg-types", "fxst");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        tapPacket(st, () -> shadowOf(st).peekNextStartedActivity() != null);
        Intent page = shadowOf(st).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/st", page.getStringExtra("loadUrl"));
    }
}
