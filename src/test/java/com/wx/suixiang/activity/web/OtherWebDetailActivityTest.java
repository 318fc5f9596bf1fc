/*
 * Exercises the activity that shows an outside article in a WebView with a share bar. Tests open
 * it with the fixed page address plus an article id and classify. They press the share bar, wait
 * for the share sheet dialog and tap an item found by tag. Each chosen share is posted to the stub
 * server, whose recorded list is compared with what reached WeChat, the clipboard or the system
 * chooser. The server sits in a static field, so every test can count shares before acting and
 * wait for the list to grow.
 */
package com.wx.suixiang.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.net.response.OtherArtShareInfoResponse;
import com.wx.suixiang.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherWebDetailActivityTest {

    /**
     * The page address never changes; articles differ only by the "artId" extra.
     */
    private static final String PAGE = "https://cpu.baidu.com/1022/a1/detail/77.html?from=list";
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    private static OtherWebDetailActivity open(String artId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherWebDetailActivity.class)
                .putExtra("loadUrl", PAGE).putExtra("artId", artId).putExtra("artClassify", "0");
        // setup() drives the lifecycle to resumed, so the page load and share bar are in place on
        // return.
        return Robolectric.buildActivity(OtherWebDetailActivity.class, intent).setup().get();
    }

    /** Opens the share sheet from the share bar (the server answers code "200") and taps the item of the tag. */
    private static void share(OtherWebDetailActivity a, String tag) throws Exception {
        // The dialog showing before the tap is remembered so the wait ends only on a newly shown
        // sheet, not one left from an earlier share.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.other_web_detail_share_layout).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        tapItem(tag);
    }

    /** Taps the item of the tag in the share sheet that shows. */
    private static void tapItem(String tag) {
        // The sheet's content view holds the RecyclerView grid as its first child.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Measuring and laying out the grid in a 1000 by 1000 box binds its item views before
        // findViewWithTag searches them.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewWithTag(tag).performClick();
    }

    private static JsonObject lastSave(int before) throws Exception {
        // Waits until the server holds more shares than before, then parses the newest one; with
        // before at 3 it returns the fourth entry.
        TestBackend.waitFor(() -> server.shares().size() > before);
        List<String> shares = server.shares();
        return JsonParser.parseString(shares.get(shares.size() - 1)).getAsJsonObject();
    }

    /** Job 27: the bd article loads, its share bar shows, a share to a WeChat friend is saved on the server and handed to WeChat. */
    @Test
    public void readAndShareOtherSourceArticle() throws Exception {
        String user = TestBackend.signIn("web27");
        OtherWebDetailActivity a = open("bd-77");
        WebView web = a.findViewById(R.id.other_web_detail_page);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "百度文章");
        assertEquals(View.VISIBLE, a.findViewById(R.id.other_web_detail_share_layout).getVisibility());

        int before = server.shares().size();
        share(a, "weixin");
        JsonObject saved = lastSave(before);
        assertEquals("bd-77", saved.get("artID").getAsString());
        assertEquals("weixin", saved.get("shareType").getAsString());
        assertEquals(user, saved.get("userId").getAsString());
        // The WeChat intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The handed text only has to contain the saved url, not equal it.
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).contains(saved.get("url").getAsString()));
    }

    /** Copy link and system share; a second tap within a second asks the user to wait and sends nothing. */
    @Test
    public void copyLinkSystemShareAndThrottle() throws Exception {
        TestBackend.signIn("web27b");
        OtherWebDetailActivity a = open("bd-78");
        int before = server.shares().size();
        share(a, "copylink");
        JsonObject saved = lastSave(before);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the saved title, the separator "。详情链接>>>" and a newline, then the
        // saved url.
        assertEquals(saved.get("title").getAsString() + "。详情链接>>>\n" + saved.get("url").getAsString(),
                cm.getPrimaryClip().getItemAt(0).getText().toString());

        // This tap comes right after the copy-link share, inside one second, so only the wait
        // toast shows and nothing is sent.
        a.findViewById(R.id.other_web_detail_share_layout_share).performClick();
        assertEquals("正在获取分享参数...请稍等", ShadowToast.getTextOfLatestToast());

        // Sleeping 1100 ms moves the next share outside the one-second window so it goes through.
        Thread.sleep(1100);
        share(a, "system");
        // before + 1 skips the copy-link share already saved, so the wait ends on the system
        // share.
        JsonObject system = lastSave(before + 1);
        assertEquals("system", system.get("shareType").getAsString());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(system.get("title").getAsString() + "。详情链接>>>\n" + system.get("url").getAsString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opened with the page alone, it loads; share data with no title takes the page's title. */
    @Test
    public void pageAloneLoadsAndUntitledShareTakesPageTitle() throws Exception {
        TestBackend.signIn("web27c");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherWebDetailActivity.class).putExtra("loadUrl", PAGE);
        OtherWebDetailActivity a = Robolectric.buildActivity(OtherWebDetailActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.other_web_detail_page);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The share data carries only a url, so the copied title must come from the WebView.
        OtherWebDetailActivity.showShareDialog(a, new Gson().fromJson("{\"url\":\"http://share.example/c\"}",
                OtherArtShareInfoResponse.DatasBean.class));
        tapItem("copylink");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text starts with whatever title the shadow WebView reports, joined to the
        // link by the same separator.
        assertEquals(web.getTitle() + "。详情链接>>>\nhttp://share.example/c", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
