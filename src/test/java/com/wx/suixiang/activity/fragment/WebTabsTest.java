/*
 * Checks the two web tabs of the bottom menu. The quest tab and the centre tab must load their
 * menu page with the user's openid, set a cookie for that page, attach an AndroidJsBridge under
 * the name "mobile" and show a toolbar title. Late WebView callbacks arriving after both fragments
 * are removed must not throw. A second test checks how the venue page's WebViewClient sorts tapped
 * links. Both tests start from mainWithMenu, which waits for the bottom menu reply before tapping
 * any tab.
 */
package com.wx.suixiang.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.activity.web.DoWebViewActivity;
import com.wx.suixiang.activity.web.HuDongWebActivity;
import com.wx.suixiang.utils.AndroidJsBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quest (venue) tab and the centre tab: web pages of the bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /**
     * Backend URL read once for the class; page URLs are built as base plus a path.
     */
    private static String base;

    @BeforeClass
    public static void backend() throws Exception {
        base = TestBackend.start().baseUrl();
    }

    /**
     * The centre tab becomes visible only once the bottom menu has arrived, so the web tabs can be
     * tapped after this wait.
     */
    private static MainActivity mainWithMenu(String openid) throws Exception {
        MainActivity main = MainTabs.start(openid);
        MainTabs.await(main, () -> main.findViewById(R.id.main_ll_tab_center).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Job 20: both tabs load the bottom menu's page with the user's cookie and the `mobile` bridge; the centre tab takes the page title. */
    @Test
    public void questAndCentreTabsShowMenuPagesWithCookieAndBridge() throws Exception {
        MainActivity main = mainWithMenu("frag-quest");
        main.findViewById(R.id.main_ll_tab3).performClick();
        // The quest WebView exists only after the tab's fragment view is created, which await
        // drives.
        MainTabs.await(main, () -> main.findViewById(R.id.quest_wb_content) != null);
        WebView quest = main.findViewById(R.id.quest_wb_content);
        String questUrl = base + "page/quest?openid=frag-quest";
        assertEquals(questUrl, shadowOf(quest).getLastLoadedUrl());
        assertTrue(shadowOf(quest).getJavascriptInterface("mobile") instanceof AndroidJsBridge);
        // The message shows the whole cookie string on failure; the openid value must carry the
        // "!android!" marker after it.
        assertTrue(CookieManager.getInstance().getCookie(questUrl), CookieManager.getInstance().getCookie(questUrl).contains("openid=frag-quest!android!"));
        assertFalse(CookieManager.getInstance().getCookie(questUrl), CookieManager.getInstance().getCookie(questUrl).contains("domain"));   // no cookie named "domain"
        // The title bar is found from the root view, since it sits outside the quest WebView's own
        // parent.
        assertEquals("活动会场", ((TextView) main.findViewById(R.id.quest_fill_statue_bar_view).getRootView().findViewById(R.id.tool_bar_normal_text)).getText().toString());

        main.findViewById(R.id.main_ll_tab_center).performClick();
        MainTabs.await(main, () -> main.findViewById(R.id.shoutu_wb_content) != null);
        WebView centre = main.findViewById(R.id.shoutu_wb_content);
        assertEquals(base + "page/shoutu?openid=frag-quest", shadowOf(centre).getLastLoadedUrl());
        assertFalse(CookieManager.getInstance().getCookie(base + "page/shoutu"), CookieManager.getInstance().getCookie(base + "page/shoutu").contains("domain"));
        assertTrue(shadowOf(centre).getJavascriptInterface("mobile") instanceof AndroidJsBridge);
        // The title is delivered straight to the WebView's chrome client, as a loaded page would
        // deliver it.
        shadowOf(centre).getWebChromeClient().onReceivedTitle(centre, "收徒");   // the page's title arrives
        View centreView = (View) centre.getParent();
        while (centreView.findViewById(R.id.tool_bar_normal_text) == null) centreView = (View) centreView.getParent();
        assertEquals("收徒", ((TextView) centreView.findViewById(R.id.tool_bar_normal_text)).getText().toString());

        // both tabs' views go while their pages still load: the late page callbacks do nothing
        android.webkit.WebViewClient questClient = shadowOf(quest).getWebViewClient();
        android.webkit.WebViewClient centreClient = shadowOf(centre).getWebViewClient();
        android.webkit.WebChromeClient centreChrome = shadowOf(centre).getWebChromeClient();
        FragmentManager fm = main.getSupportFragmentManager();
        // commitNow removes both fragments synchronously, so they are gone before any callback
        // below runs. The test passes if none of these callbacks throws.
        fm.beginTransaction().remove(fm.findFragmentByTag(QuestFragment.class.getName()))
                .remove(fm.findFragmentByTag(ShouTuFragment.class.getName())).commitNow();
        questClient.onPageStarted(quest, questUrl, null);
        questClient.onPageFinished(quest, questUrl);
        centreClient.onPageStarted(centre, base + "page/shoutu?openid=frag-quest", null);
        centreClient.onPageFinished(centre, base + "page/shoutu?openid=frag-quest");
        centreChrome.onReceivedTitle(centre, "收徒");
    }

    /** Links tapped in the venue page: marked ones open the interactive page, other http(s) ones a web screen, other schemes nothing; the page itself stays. */
    @Test
    public void venueLinksOpenByKind() throws Exception {
        MainActivity main = mainWithMenu("frag-quest-links");
        main.findViewById(R.id.main_ll_tab3).performClick();
        MainTabs.await(main, () -> main.findViewById(R.id.quest_wb_content) != null);
        WebView quest = main.findViewById(R.id.quest_wb_content);
        // Links are fed straight to the venue page's WebViewClient, and each result is checked
        // along with any activity it started.
        android.webkit.WebViewClient client = shadowOf(quest).getWebViewClient();
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen started on its own

        // A URL with the bfzyap=1 marker is taken over and opens the interactive web screen.
        assertTrue(client.shouldOverrideUrlLoading(quest, base + "page/adv?bfzyap=1"));
        assertEquals(HuDongWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Another http URL is taken over and opens the generic web screen.
        assertTrue(client.shouldOverrideUrlLoading(quest, base + "page/help"));
        assertEquals(DoWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A non-http scheme is also taken over, but nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(quest, "weixin://dl/business"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The page's own URL is not taken over, so the WebView loads it in place and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(quest, base + "page/quest?openid=frag-quest-links"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
