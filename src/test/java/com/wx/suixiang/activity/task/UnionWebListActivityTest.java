/*
 * Checks the union news list page opened from the task centre. link() fetches the centre page's
 * HTML from the stub server and picks the link. The test starts the activity with that link as
 * "loadUrl" and drives the WebView client and touch events. Billing starts its timer only at the
 * third touch, each touch sent after 40 s of idle looper time. Another 30 s completes a turn, and
 * pressing back reports the finish to the server.
 */
package com.wx.suixiang.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.task.remote.UnionWebListActivity;
import com.wx.suixiang.stub.server.StubServer;
import com.wx.suixiang.widget.remote.CustomJifeiView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class UnionWebListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** The first link of a server page whose address contains the text (as the page's WebView would follow it). */
    public static String link(String pageUrl, String contains) throws Exception {
        // Reads the whole page as UTF-8 over a real connection to the stub server.
        String html = new String(new URL(pageUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only double-quoted href values are found; single-quoted or unquoted links are skipped.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        while (m.find()) {
            // HTML escapes & in attributes, so it is undone to get the address a WebView would
            // load, e.g. a?x=1&amp;y=2 becomes a?x=1&y=2.
            String href = m.group(1).replace("&amp;", "&");
            if (href.contains(contains)) return href;
        }
        // Fails with the page and search text instead of returning null, so a changed server page
        // shows up plainly.
        throw new AssertionError("no link with " + contains + " in " + pageUrl);
    }

    /** Job 35: the union list link of the task centre page; its own resources stay in it, app links go out; 3 touches start the timer, its end bills a turn, leaving reports. */
    @Test
    public void unionListBillsTouchesAndTimer() throws Exception {
        StubServer server = TestBackend.start();
        String openid = TestBackend.signIn("task-union");
        // The task centre page is fetched for this user, and its first link containing
        // cpu.baidu.com is the union list the test opens.
        String url = link(server.baseUrl() + "page/quest?openid=" + openid, "cpu.baidu.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionWebListActivity.class).putExtra("loadUrl", url);
        UnionWebListActivity a = Robolectric.buildActivity(UnionWebListActivity.class, intent).setup().get();
        WebView web = FuliTaskPageTest.web(a, R.id.union_web_list_web_view);
        CustomJifeiView jifei = a.findViewById(R.id.union_web_list_jifei_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // a picture inlined in the page stays in it; a link to WeChat goes out of the app
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "data:image/png;base64,iVBORw0KGgo=");
        // Nothing is started for the inlined picture, so page resources do not leave the page.
        assertNull(shadowOf(a).getNextStartedActivity());
        // True means the client handled the weixin link itself by starting an activity with that
        // address as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("weixin://dl/business", shadowOf(a).getNextStartedActivity().getDataString());

        // Each round idles 40 s and checks that the timer is still off before touching. Neither
        // idle time nor fewer than three touches may start it; it runs only after the third.
        for (int n = 0; n < 3; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
            assertFalse(jifei.isJfIng());
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        assertTrue(jifei.isJfIng());
        // The timer runs 30 s; after it, one of three turns is billed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestBackend.waitFor(() -> "已完成1/3篇，加油！".equals(FuliTaskPageTest.jifeiText(a, R.id.union_web_list_jifei_view)));
        a.findViewById(R.id.tool_bar_normal_back).performClick();
        TestBackend.waitFor(() -> FuliTaskPageTest.reported(server, openid, "\"finished\":\"1\""));
    }
}
