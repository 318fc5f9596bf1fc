/*
 * Drives the "mine" tab of a logged-in user: profile and earnings, the wallet link, copying the
 * invite code, the banner, the menu grid and a later reorder of it, the notification prompt,
 * invite shares and the share callback's error replies. base holds the backend's URL, and expected
 * links are built as base plus a path. mine() starts a user, switches to the tab and waits until
 * the invite code shows, meaning the profile reply has arrived. It then drains the activities
 * started so far, so each later started() or getNextStartedActivity sees only the intent of the
 * tap just made.
 */
package com.wx.suixiang.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.collect.CollectActivity;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.activity.web.DoWebViewActivity;
import com.wx.suixiang.net.response.MineInfoResponse;
import com.wx.suixiang.net.response.MineSTResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Backend URL read once for the class; every expected link is built by appending a path to it.
     */
    private static String base;

    @BeforeClass
    public static void backend() throws Exception {
        base = TestBackend.start().baseUrl();
    }

    /**
     * Reads a TextView's text by id from the whole screen; the id must belong to a TextView.
     */
    private static String text(MainActivity main, int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    private static MainActivity mine(String openid) throws Exception {
        MainActivity main = MainTabs.start(openid);
        main.findViewById(R.id.main_ll_tab4).performClick();
        // The code view exists only once the tab's layout is in place, and its text gains the
        // prefix only once the profile reply is bound, so both are checked.
        MainTabs.await(main, () -> main.findViewById(R.id.mine_top_user_code) != null && text(main, R.id.mine_top_user_code).startsWith("邀请码: D"));
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen started on its own
        return main;
    }

    /**
     * Clicks and returns the next intent recorded on the application shadow, or null if the click
     * started nothing.
     */
    private static Intent started(View clicked) {
        clicked.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Job 21: profile and earnings, a link, copy the invite code, banner and menu grid, the notification prompt. */
    @Test
    public void mineShowsProfileLinksCodeBannerGridAndNotificationPrompt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are switched off before the screen is built, so the tab shows the push
        // prompt checked at the end of this test.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = mine("frag-mine");
        // The code is whatever follows the fixed label prefix; the nickname and the invite text
        // are expected to be built from it.
        String code = text(main, R.id.mine_top_user_code).substring("邀请码: ".length());
        assertEquals("用户" + code, text(main, R.id.mine_top_user_nick));
        assertEquals("0", text(main, R.id.mine_top_user_income_value));
        assertEquals("0.00", text(main, R.id.mine_top_user_bill_value));
        assertEquals("福利任务", text(main, R.id.mine_center_menu_tx_text));
        assertEquals("邀请码 " + code, text(main, R.id.mine_tg_text));
        assertEquals("二维码", text(main, R.id.mine_center_menu_share_mz_text));

        // The earnings area opens the generic web screen on the account page, with the user's
        // openid in the query.
        Intent wallet = started(main.findViewById(R.id.mine_top_user_income));
        assertEquals(DoWebViewActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(base + "page/account?openid=frag-mine", wallet.getStringExtra("loadUrl"));

        main.findViewById(R.id.mine_top_user_code_paste).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        BGABanner banner = main.findViewById(R.id.mine_center_menu_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first image reopens the main screen with extra btnId "2".
        Intent taskTab = started(banner.getItemImageView(0));
        assertEquals(MainActivity.class.getName(), taskTab.getComponent().getClassName());
        assertEquals("2", taskTab.getStringExtra("btnId"));

        RecyclerView grid = main.findViewById(R.id.mine_bottom_menu_recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Grid rows are fixed by position: 3 opens the collection screen and 0 the help page.
        // Position 2 asks for confirmation first.
        assertEquals(CollectActivity.class.getName(),
                started(grid.findViewHolderForAdapterPosition(3).itemView).getComponent().getClassName());
        Intent help = started(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(base + "page/help?openid=frag-mine", help.getStringExtra("loadUrl"));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("是否打开QQ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled after the positive button before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent qqGroup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qqGroup.getAction());
        assertTrue(qqGroup.getDataString().startsWith("mqqapi://card/show_pslcard?"));

        // a later refresh brings the menu in another order: a tap opens what its row shows
        new MineInfoCallback((MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()))
                .onReqSuccess(new Gson().fromJson("{\"ret\":\"ok\",\"datas\":{\"menu\":{\"bottom\":["
                        + "{\"title\":\"我的收藏\",\"linkUrl\":\"suixiang://collect\",\"opentype\":\"\"},"
                        + "{\"title\":\"帮助中心\",\"linkUrl\":\"" + base + "page/help?openid=frag-mine\",\"opentype\":\"\"}]}}}", MineInfoResponse.class));
        // Laying the screen out again rebinds the grid to the new menu. The test then reads row
        // 0's label and checks that tapping that same row opens the link of the item it shows.
        MainTabs.layout(main);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("帮助中心", ((TextView) first.findViewById(R.id.mine_menu_text)).getText().toString());
        assertEquals(base + "page/help?openid=frag-mine", started(first).getStringExtra("loadUrl"));

        // Visible because notifications were disabled before the screen was built.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_push_is_open).getVisibility());
        Intent settings = started(main.findViewById(R.id.mine_push_go));
        // The prompt's button opens the system screen for this app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    /** Job 22: invite shares to a WeChat friend, QQ and as the QR-code link go out with the server's invite page. */
    @Test
    public void mineInviteSharesGoToWeChatAndQq() throws Exception {
        MainActivity main = mine("frag-mine-share");
        String code = text(main, R.id.mine_top_user_code).substring("邀请码: ".length());
        // Every share carries the same invite link, differing only in the value after from=, one
        // per channel.
        String invite = base + "page/invite?code=" + code + "&from=";

        main.findViewById(R.id.mine_center_menu_share_wx_layout).performClick();
        // The share starts only after a server reply, so the test waits with peek, which leaves
        // the intent in place, then takes it with getNextStartedActivity.
        MainTabs.await(main, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent friend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", friend.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, friend.getAction());
        // Expected text: a line with the nickname, a line with the code, then the invite link with
        // from=weixin.
        assertEquals("用户" + code + "邀请你一起看新闻赚金币\n填写邀请码 " + code + " 领取新人红包\n" + invite + "weixin",
                friend.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.mine_center_menu_share_qq_layout).performClick();
        MainTabs.await(main, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getComponent().getPackageName());
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + invite + "qq"));

        main.findViewById(R.id.mine_center_menu_share_mz_layout).performClick();
        MainTabs.await(main, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The QR-code share goes to the same package as the friend share, with only the link and
        // from=qrcode as text.
        assertEquals("com.tencent.mm", qr.getComponent().getPackageName());
        assertEquals(invite + "qrcode", qr.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The invite share's replies: no link yet (QR code or platform), a server refusal. */
    @Test
    public void inviteShareWithoutLinkOrRefusedSaysSo() throws Exception {
        // The fragment is found under its class-name tag, and the share callbacks are called
        // directly with prepared replies instead of going through the network.
        MainActivity main = mine("frag-mine-noshare");
        MineFragment fragment = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        MineSTResponse reply = new com.google.gson.Gson().fromJson(
                "{\"ret\":\"ok\",\"datas\":{\"url\":\"\",\"title\":\"t\",\"text\":\"x\",\"pic\":\"\",\"wxurl\":\"\"}}", MineSTResponse.class);
        // A reply with an empty url on the qrcode channel gives a toast asking to share again
        // later.
        new MineShareResponseCallback(fragment, "qrcode").onReqSuccess(reply);
        assertEquals("正在生成收徒二维码，请稍后重新分享", ShadowToast.getTextOfLatestToast());
        // The same empty-url reply on the weixin channel gives a different toast, about failing to
        // get the share parameters.
        new MineShareResponseCallback(fragment, "weixin").onReqSuccess(reply);
        assertEquals("获取分享参数失败，请重新分享", ShadowToast.getTextOfLatestToast());
        // A reply whose ret is "error" shows its return_msg as the toast.
        new MineShareResponseCallback(fragment, "qq").onReqSuccess(new com.google.gson.Gson().fromJson(
                "{\"ret\":\"error\",\"return_msg\":\"请先登录\"}", MineSTResponse.class));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // After a layout pass, none of the three replies has started a share.
        MainTabs.layout(main);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }
}
