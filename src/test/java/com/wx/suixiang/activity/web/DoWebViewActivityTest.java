/*
 * Drives the general web page activity under Robolectric against one backend shared by the class.
 * Each test builds the activity from an intent whose "loadUrl" extra holds the page address. It
 * then fires the shadow WebView's chrome client, view client, download listener and "mobile"
 * bridge by hand, as a page would. Results are read from started intents, the cookie store and the
 * shadow download manager. The main looper is idled after steps that post work, so assertions see
 * the posted callbacks' effects.
 */
package com.wx.suixiang.activity.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.utils.AndroidJsBridge;
import com.wx.suixiang.utils.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DoWebViewActivityTest {

    /**
     * Root address of the backend, filled before any test runs; page addresses are built by
     * appending a path to it.
     */
    private static String base;

    @BeforeClass
    public static void backend() throws Exception {
        // All tests share this one server and its state, which is why each signs in a different
        // user.
        base = TestBackend.start().baseUrl();
    }

    private static DoWebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoWebViewActivity.class).putExtra("loadUrl", url);
        // setup() runs create, start and resume, so the page has already been asked to load when
        // get() returns.
        return Robolectric.buildActivity(DoWebViewActivity.class, intent).setup().get();
    }

    /** Job 28: the page loads with the user's cookie and the bridge, an image goes to the page's upload, a download link is downloaded. */
    @Test
    public void pageImageUploadAndDownload() throws Exception {
        String user = TestBackend.signIn("web28");
        String url = base + "page/help?openid=" + user;
        DoWebViewActivity a = open(url);
        WebView web = a.findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("mobile") instanceof AndroidJsBridge);
        // The cookie for the page address must hold the configured cookie name set to the user
        // followed by "!android!".
        assertTrue(CookieManager.getInstance().getCookie(url).contains(AppConfig.INSTANCE.getCookieName() + "=" + user + "!android!"));

        // A one-element array lets the lambda store the chooser's answer, since a lambda captures
        // only effectively final locals.
        Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> picked[0] = v, null);
        // The chooser must have started a pick for a result; the result below is delivered against
        // this same intent.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the image as data must reach the page's callback as a one-element array
        // holding that same Uri.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        String apk = base + "apk/suixiang.apk";
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 22);
        // Idling 1100 ms of main-looper time runs work the listener posted with a delay, before
        // the request count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not assumed: ids 0 to 9 are probed and the first stored request is
        // taken, which with one request counted is the apk.
        for (long id = 0; request == null && id < 10; id++) request = dm.getRequest(id);
        assertEquals(Uri.parse(apk), shadowOf(request).getUri());
    }

    /** A cancelled pick answers the page with nothing; a page link to weixin: goes out of the app, other schemes are dropped. */
    @Test
    public void cancelledPickAndOutsideLinks() throws Exception {
        TestBackend.signIn("web28b");
        DoWebViewActivity a = open(base + "page/adv");
        WebView web = a.findViewById(R.id.mWebView);
        // It starts as "none", so the later assertNull proves the callback was called with null
        // rather than never called.
        Object[] answer = {"none"};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> answer[0] = v, null);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
        // Clearing the queue keeps the pick intent from being read as the outgoing link intent
        // below.
        shadowOf(a).clearNextStartedActivities();

        // True means the WebView does not load the weixin: address itself; a VIEW intent for it is
        // started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://dl/business", out.getDataString());
        // The ftp: address is claimed too, yet nothing is started, so it is dropped.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ftp://x/y"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Opened without a url the page loads nothing and does not fail; the back icon closes it. */
    @Test
    public void noUrlLoadsNothingAndBackIconCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoWebViewActivity.class);
        DoWebViewActivity a = Robolectric.buildActivity(DoWebViewActivity.class, intent).setup().get();
        // With no "loadUrl" extra the last loaded url stays null, and setup() must finish without
        // throwing.
        assertNull(shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl());
        a.findViewById(R.id.tool_bar_normal_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** A lucky-wheel page that asked through the bridge gets its shareNofifyFunc() called when it comes back to the front. */
    @Test
    public void luckyWheelIsNotifiedOnReturnWhenPageAsked() throws Exception {
        TestBackend.signIn("web28c");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoWebViewActivity.class)
                .putExtra("loadUrl", base + "page/luckTurn.action");
        ActivityController<DoWebViewActivity> c = Robolectric.buildActivity(DoWebViewActivity.class, intent).setup();
        WebView web = c.get().findViewById(R.id.mWebView);
        // A return to the front before the page has asked must inject no script: the last url is
        // still the page's own.
        c.pause().resume();
        assertEquals(base + "page/luckTurn.action", shadowOf(web).getLastLoadedUrl());
        ((AndroidJsBridge) shadowOf(web).getJavascriptInterface("mobile")).notifyPageLoad("share");
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the bridge request does the next return to the front load the javascript: url
        // calling the page's function.
        c.pause().resume();
        assertEquals("javascript:shareNofifyFunc()", shadowOf(web).getLastLoadedUrl());
    }
}
