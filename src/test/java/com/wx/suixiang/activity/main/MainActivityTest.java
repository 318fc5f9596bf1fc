/*
 * Robolectric tests of MainActivity's wiring: tab switching and re-tap refresh events, the startup
 * bottom-menu config, share-channel config, the device-info upload after a permission result, the
 * JS bridge's logout and reward overlay, and articles opened from a push. The launch helper adds a
 * backend user, stores its openid, builds MainActivity and waits for the bottom menu. Other tests
 * drive the screen through clicks, direct callback calls or bridge calls. Controllers in the
 * static OPEN list are destroyed and the list is cleared after every test, and idle() moves the
 * main looper's clock.
 */
package com.wx.suixiang.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.fragment.MineFragment;
import com.wx.suixiang.activity.fragment.VideoFragment;
import com.wx.suixiang.activity.login.LoginActivity;
import com.wx.suixiang.activity.web.DoWebViewActivity;
import com.wx.suixiang.activity.web.OtherWebDetailActivity;
import com.wx.suixiang.activity.web.WebDetailActivity;
import com.wx.suixiang.bean.RefreshEvent;
import com.wx.suixiang.net.response.BottomMenuDataResponse;
import com.wx.suixiang.stub.server.StubServer;
import com.wx.suixiang.utils.AndroidJsBridge;
import com.wx.suixiang.utils.StoragePaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static StubServer server;
    /**
     * A static list outlives each test instance, so close() must clear it as well as destroy its
     * entries.
     */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void close() {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", Context.MODE_PRIVATE);
    }

    /** Logs a new server user in (the stored openid) and starts the main screen; waits for the bottom menu. */
    static ActivityController<MainActivity> launch(String openid, boolean redPacketOpened, boolean signedToday) throws Exception {
        server.addUser(openid, redPacketOpened, signedToday);
        // commit() writes synchronously, so the openid is stored before MainActivity reads it
        // during setup.
        prefs().edit().putString("openid", openid).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        OPEN.add(c);
        // Returns only once the bottom-menu request has produced data, since most assertions
        // depend on that config.
        TestBackend.waitFor(() -> MainActivity.getBottomMenuData(c.get()) != null);
        return c;
    }

    static void idle(long millis) {
        // Advances the main looper's clock; idle(0) runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next started activity of the given class (skipping others, e.g. permission requests), or null. */
    static Intent started(Activity activity, Class<?> target) {
        // Each poll consumes an entry, so any started activities of other classes that are skipped
        // are gone for later calls.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) return i;
        }
        return null;
    }

    /** The reward overlay showing msg on the activity's content, or null. */
    static View overlay(Activity activity, String msg) {
        // The overlay is a TextView added directly under the activity's content root; it is found
        // there by its exact text.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof TextView && msg.contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }

    /** The "mobile" object a page of this web view calls (inside the X5 stand-in or a system web view). */
    static AndroidJsBridge bridge(View webView) {
        // For a system WebView that view is used as is; otherwise the first child of the wrapping
        // group is taken as the WebView.
        View inner = webView instanceof android.webkit.WebView ? webView : ((ViewGroup) webView).getChildAt(0);
        // "mobile" is the name the page's script uses for the bridge.
        return (AndroidJsBridge) shadowOf((android.webkit.WebView) inner).getJavascriptInterface("mobile");
    }

    /** Robolectric gives each test its own external storage; StoragePaths fixed its folders in an earlier one. */
    static void keepStoragePaths() {
        File root = new File(StoragePaths.rootPath).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        new File(StoragePaths.fileDir).mkdirs();
        new File(StoragePaths.DOWNLOAD_DIR).mkdirs();
    }

    public static class RefreshCatcher {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(RefreshEvent e) {
            tags.add(e.getTag());
        }
    }

    /** Job 6: tab clicks switch fragments and labels, a re-tap posts RefreshEvent, btnId switches tabs. */
    @Test
    public void tabsSwitchByClickAndBtnIdAndRetapRefreshes() throws Exception {
        ActivityController<MainActivity> c = launch("main-tabs", true, true);
        MainActivity main = c.get();
        RefreshCatcher catcher = new RefreshCatcher();
        EventBus.getDefault().register(catcher);
        try {
            main.findViewById(R.id.main_ll_tab2).performClick();
            // The tab switch is a fragment transaction, which is committed when the looper runs.
            idle(0);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getName()).isVisible());
            assertEquals("刷新", ((TextView) main.findViewById(R.id.main_text_tab2)).getText().toString());
            assertEquals("首页", ((TextView) main.findViewById(R.id.main_text_tab1)).getText().toString());
            // A second tap on the tab already shown posts "video". The first tap on the centre tab
            // only switches to it, and the second posts "shoutu", giving exactly two tags.
            main.findViewById(R.id.main_ll_tab2).performClick();
            main.findViewById(R.id.main_ll_tab_center).performClick();
            main.findViewById(R.id.main_ll_tab_center).performClick();
            assertEquals(List.of("video", "shoutu"), catcher.tags);
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the catcher on the
            // default bus for later tests.
            EventBus.getDefault().unregister(catcher);
        }
        // btnId "3" selects the fourth tab, MineFragment, so the ids are zero-based.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("btnId", "3"));
        idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());
        assertEquals(0xFF333333, ((TextView) main.findViewById(R.id.main_text_tab4)).getCurrentTextColor());
    }

    /** Job 7: the bottom menu fills the home screen (ticker, tip bar, floats), the tab urls and the center tab. */
    @Test
    public void startupConfigReachesHomeAndPrefs() throws Exception {
        MainActivity main = launch("main-config", true, true).get();
        idle(0);
        ViewFlipper ticker = main.findViewById(R.id.home_tool_bar_search_view_flipper);
        assertTrue(ticker.getChildCount() > 0);
        Spanned tip = (Spanned) ((TextView) main.findViewById(R.id.home_new_user_tx_center_text)).getText();
        assertTrue(tip.toString().startsWith("已赚0金币"));
        // "已赚" takes two characters: every non-grey span must cover 0 to 2 and the grey span 2 to
        // the end.
        for (CharacterStyle span : tip.getSpans(0, tip.length(), CharacterStyle.class)) {   // "已赚" bold and orange, the rest grey
            boolean grey = span instanceof ForegroundColorSpan && ((ForegroundColorSpan) span).getForegroundColor() == 0xFF666666;
            assertEquals(grey ? 2 : 0, tip.getSpanStart(span));
            assertEquals(grey ? tip.length() : 2, tip.getSpanEnd(span));
        }
        assertEquals("去提现", ((TextView) main.findViewById(R.id.home_new_user_tx_lq_btn)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_content_rb_float_image).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_image_top_right).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_ll_tab_center).getVisibility());
        // The tab URLs are stored with the user's openid appended as a query parameter.
        assertEquals(server.baseUrl() + "page/quest?openid=main-config", prefs().getString("questUrl", null));
        assertEquals(server.baseUrl() + "page/shoutu?openid=main-config", prefs().getString("centerUrl", null));

        // a menu without the hot-search list: the rest of it still applies
        new BottomMenuCallback(main).onReqSuccess(new Gson().fromJson("{\"ret\":\"ok\",\"datas\":{\"artVidMenuVersion\":\"1\","
                + "\"menu\":{\"highlight\":0,\"list\":[{\"url\":\"\"},{\"url\":\"\"},{\"url\":\"" + server.baseUrl() + "page/help\"}]}}}",
                BottomMenuDataResponse.class));
        // The third list entry's URL becomes questUrl even though the first two are empty and the
        // hot-search list is missing.
        assertEquals(server.baseUrl() + "page/help", prefs().getString("questUrl", null));
    }

    /** Job 10: with WeChat installed, the encrypted share ids lead to WeChat's share package and app id. */
    @Test
    public void shareChannelConfigStoresWechatPackageAndAppId() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        try {
            launch("main-share", true, true);
            // Waits for the share config to be stored; both the app's preferences and the SDK's
            // own store are then expected to hold the same values.
            TestBackend.waitFor(() -> !prefs().getString("shareAppId", "").isEmpty());
            assertEquals("com.tencent.mm", prefs().getString("sharePkg", null));
            assertEquals("wxsuixiangstub01", prefs().getString("shareAppId", null));
            WechatSp sp = WechatSp.with(RuntimeEnvironment.getApplication());
            assertEquals("com.tencent.mm", sp.getString("wechat_share_pkg_key", null));
            assertEquals("wxsuixiangstub01", sp.getString("wechat_share_appid_key", null));
        } finally {
            // Removed in finally, so the package goes even if an assertion fails.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        }
    }

    /** Job 12: the device info is uploaded once READ_PHONE_STATE is granted, not while it is denied. */
    @Test
    public void deviceInfoUploadedAfterPhoneStateGranted() throws Exception {
        MainActivity main = launch("main-device", true, true).get();
        String[] perm = {Manifest.permission.READ_PHONE_STATE};
        // 1024 is the request code the screen answers to; a denied result must not upload
        // anything.
        main.onRequestPermissionsResult(1024, perm, new int[]{PackageManager.PERMISSION_DENIED});
        // Gives any upload time to reach the backend before asserting that none arrived.
        Thread.sleep(300);
        idle(0);
        assertNull(server.deviceInfo("main-device"));
        main.onRequestPermissionsResult(1024, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        TestBackend.waitFor(() -> server.deviceInfo("main-device") != null);
        assertTrue(server.deviceInfo("main-device").contains("\"model\""));
    }

    /** Job 14: a tab page asks to log out through the bridge: prefs cleared, login screen opened. */
    @Test
    public void webPageLogoutClearsPrefsAndOpensLogin() throws Exception {
        MainActivity main = launch("main-logout", true, true).get();
        // The third tab holds the web view that carries the bridge.
        main.findViewById(R.id.main_ll_tab3).performClick();
        idle(0);
        bridge(main.findViewById(R.id.quest_wb_content)).exitLogin();
        idle(0);
        assertNotNull(started(main, LoginActivity.class));
        // A null default shows the openid key was removed, not just emptied; jsExit 1 records that
        // the exit came from a page.
        assertNull(prefs().getString("openid", null));
        assertEquals(1, prefs().getInt("jsExit", 0));
    }

    /** Job 15: a page's reward shows the overlay on its own screen only (main tab page, then a web screen). */
    @Test
    public void rewardOverlayOnTheScreenOfThePage() throws Exception {
        MainActivity main = launch("main-reward", true, true).get();
        main.findViewById(R.id.main_ll_tab3).performClick();
        idle(0);
        bridge(main.findViewById(R.id.quest_wb_content)).showReward("+10金币");
        idle(0);
        assertNotNull(overlay(main, "+10金币"));
        // After 2.1 s of looper time the overlay is gone, so it shows for less than that.
        idle(2100);
        assertNull(overlay(main, "+10金币"));

        // A separate web screen with its own bridge; its reward must appear on that screen and not
        // on the main one.
        ActivityController<DoWebViewActivity> web = Robolectric.buildActivity(DoWebViewActivity.class,
                new Intent().putExtra("loadUrl", server.baseUrl() + "page/help")).setup();
        OPEN.add(web);
        bridge(web.get().findViewById(R.id.mWebView)).showReward("+20金币");
        idle(0);
        assertNotNull(overlay(web.get(), "+20金币"));
        assertNull(overlay(main, "+20金币"));
    }

    /** Job 16: JPush's notification-opened broadcast leaves the article; main opens it 2.5 s after resuming. */
    @Test
    public void pushedArticleOpensAfterMainResumes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = server.baseUrl() + "page/article?articleID=1";
        // The broadcast arrives before MainActivity exists; the article is kept until the main
        // screen resumes.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\",\"type\":\"art\",\"source\":\"zx\",\"sourceId\":\"1\",\"clazz\":\"0\"}"));
        idle(0);
        MainActivity main = launch("main-push", true, true).get();
        // 2.6 s covers the 2.5 s delay after resuming.
        idle(2600);
        Intent detail = started(main, WebDetailActivity.class);
        assertNotNull(detail);
        assertEquals(url, detail.getStringExtra("loadUrl"));
        // The detail screen is told that it was opened from a push.
        assertEquals(1, detail.getIntExtra("isPush", 0));

        // A push from the other source ("bd") leads to OtherWebDetailActivity, with the push's
        // sourceId as artId.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\",\"type\":\"art\",\"source\":\"bd\",\"sourceId\":\"7\",\"clazz\":\"1\"}"));
        idle(0);
        // OPEN.get(0) is the main screen's controller, the only one launched in this test; pause
        // then resume triggers the resume path again.
        OPEN.get(0).pause().resume();
        idle(2600);
        Intent bd = started(main, OtherWebDetailActivity.class);
        assertNotNull(bd);
        assertEquals("7", bd.getStringExtra("artId"));
        idle(2600);
        // Another full delay opens nothing more, so the first article is not opened a second time.
        assertNull(started(main, WebDetailActivity.class));
    }
}
