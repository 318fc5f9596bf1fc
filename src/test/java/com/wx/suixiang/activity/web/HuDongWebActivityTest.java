/*
 * Checks the interactive web activity against the shared backend. Each test opens the quest page
 * for a freshly signed-in user and hands a link to its WebViewClient as a tap would. It then reads
 * the user's coins from the backend's INF_ME answer. An ordinary web link loads and pays a reward
 * shown on screen, while a weixin: link goes to the system and pays nothing.
 */
package com.wx.suixiang.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.task.UnionWebListActivityTest;
import com.wx.suixiang.activity.task.UserDoTaskActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuDongWebActivityTest {
    static String base;

    @BeforeClass
    public static void backend() throws Exception {
        base = TestBackend.start().baseUrl();
    }

    static HuDongWebActivity open(String openid) throws Exception {
        // The address comes from UnionWebListActivityTest.link with the quest page and "bfzyap=1";
        // the activity must load exactly that result.
        String url = UnionWebListActivityTest.link(base + "page/quest?openid=" + openid, "bfzyap=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuDongWebActivity.class).putExtra("loadUrl", url);
        HuDongWebActivity a = Robolectric.buildActivity(HuDongWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.hudong_web_view)).getLastLoadedUrl());
        return a;
    }

    static int coins(String openid) throws Exception {
        // The coin count sits at datas.userInfo.account.account; a missing level makes the chain
        // throw rather than return zero.
        return TestBackend.call("INF_ME", openid).getAsJsonObject("datas").getAsJsonObject("userInfo")
                .getAsJsonObject("account").get("account").getAsInt();
    }

    /** Job 36: following the ad on the interactive page earns the reward and shows the server's message. */
    @Test
    public void adLinkEarnsRewardMessage() throws Exception {
        String openid = TestBackend.signIn("hudong");
        HuDongWebActivity a = open(openid);
        WebView web = a.findViewById(R.id.hudong_web_view);
        String ad = UnionWebListActivityTest.link(shadowOf(web).getLastLoadedUrl(), "page/adv");
        // False means the WebView loads the ad itself; a fresh user starts at zero, so a balance
        // of exactly 10 shows a single reward.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ad));
        TestBackend.waitFor(() -> UserDoTaskActivityTest.shows(a, "获得10金币"));
        assertEquals(10, coins(openid));
    }

    /** A non-web link goes to the system and earns nothing. */
    @Test
    public void nonWebLinkGoesToSystemWithoutReward() throws Exception {
        String openid = TestBackend.signIn("hudong-app");
        HuDongWebActivity a = open(openid);
        WebView web = a.findViewById(R.id.hudong_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin://dl/business", next.getDataString());
        // The sleep and idle give any reward request time to return and post its message, so no
        // text and zero coins mean nothing was earned, not that it was late.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserDoTaskActivityTest.shows(a, "金币"));
        assertEquals(0, coins(openid));
    }
}
