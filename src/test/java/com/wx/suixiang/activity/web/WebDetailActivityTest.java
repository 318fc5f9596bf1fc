/*
 * Tests the main article activity end to end against the shared backend. Articles are addressed by
 * articleUrl and opened through an ActivityController, so tests can also drive pause and resume.
 * The page's side is played by calling the "mobile" AndroidJsBridge methods directly. The
 * activity's answers to the page are read as the last javascript: url loaded, and jsArgument turns
 * one back into the JSON the page function would get. Favourites and comments are checked both on
 * screen and by querying the backend with TestBackend.call, so a test passes only when both agree.
 */
package com.wx.suixiang.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.comment.CommentActivity;
import com.wx.suixiang.activity.dialog.NewUserRewardDialog;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.AndroidJsBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    private static String base;

    @BeforeClass
    public static void backend() throws Exception {
        base = TestBackend.start().baseUrl();
    }

    private static String articleUrl(String id) {
        // Only articleID varies; the other query values are fixed and readprice is left empty.
        return base + "page/article?articleID=" + id + "&requestID=r1&readprice=&artClassify=0&sqq=0";
    }

    private static ActivityController<WebDetailActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class).putExtra("loadUrl", url);
        // The controller is returned, not the activity, because the share test pauses and resumes
        // the same instance.
        return Robolectric.buildActivity(WebDetailActivity.class, intent).setup();
    }

    private static WebView web(WebDetailActivity a) {
        return a.findViewById(R.id.web_detail);
    }

    private static String lastJs(WebDetailActivity a) {
        // The shadow records every loaded url, scripts included, so this gives the page address
        // first and later the newest script the activity ran.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** The JSON the page's function gets from a javascript:f('...') url, read as the WebView reads it: url-decoded, then as a script string. */
    private static JsonObject jsArgument(String js) {
        // Takes the text between the first "('" and the last "')"; for javascript:f('abc') it
        // yields abc.
        String arg = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
        // The argument must hold no raw single quote, as one would close the script string early;
        // the reply below sends single quotes to check this.
        assertFalse(arg.contains("'"));
        // The argument is url-decoded, then each doubled backslash is collapsed to one as a script
        // string literal is read, before it is parsed as JSON.
        return JsonParser.parseString(Uri.decode(arg).replace("\\\\", "\\")).getAsJsonObject();
    }

    private static TextView menu(WebDetailActivity a) {
        return a.findViewById(R.id.tool_bar_normal_menu);
    }

    /** Types text into the open CommentDialog and taps send. */
    private static Dialog writeComment(WebDetailActivity a, String text) {
        // Idling lets the click that opened the dialog commit the "commentDialog" fragment before
        // it is looked up by that tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("commentDialog");
        Dialog d = f.getDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        d.findViewById(R.id.tv_send).performClick();
        return d;
    }

    private static JsonArray comments(String artId, String topId) throws Exception {
        // Without topId the article's first-level comments are fetched with top_id "-1"; with one,
        // the replies under that comment; only page 1 is read.
        return TestBackend.call(topId == null ? "COMMENT_ONE_GET" : "COMMENT_TWO_GET", "", "art_id", artId,
                "top_id", topId == null ? "-1" : topId, "page", "1").getAsJsonArray("datas");
    }

    /** Job 24: the article page loads, its status shows, unfavourite and favourite reach the server and the button. */
    @Test
    public void readFavouriteAndUnfavouriteArticle() throws Exception {
        String user = TestBackend.signIn("web24");
        // The article is favourited on the server before opening, so the menu must first show the
        // favourited text from the server's status.
        TestBackend.call("COLLECT_ADD", user, "art_id", "1001");
        String url = articleUrl("1001");
        WebDetailActivity a = open(url).get();
        assertEquals(url, lastJs(a));
        // The status arrives from a network call after open, hence a wait rather than an immediate
        // assertion.
        TestBackend.waitFor(() -> "已收藏".equals(menu(a).getText().toString()));

        menu(a).performClick();
        TestBackend.waitFor(() -> "收藏".equals(menu(a).getText().toString()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // storeStt is the server's record: "0" after removing, "1" after adding again.
        assertEquals("0", TestBackend.call("ART_DETAIL", user, "art_id", "1001").getAsJsonObject("datas").get("storeStt").getAsString());

        menu(a).performClick();
        TestBackend.waitFor(() -> "已收藏".equals(menu(a).getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", TestBackend.call("ART_DETAIL", user, "art_id", "1001").getAsJsonObject("datas").get("storeStt").getAsString());
    }

    /** The comment count comes from the server on open; an unknown article tells why. */
    @Test
    public void commentCountFromServerAndUnknownArticleIsToldOf() throws Exception {
        String user = TestBackend.signIn("web24b");
        TestBackend.call("COMMENT_ONE_ADD", user, "art_id", "1002", "content", "先来一条");
        TestBackend.call("COMMENT_ONE_ADD", user, "art_id", "1002", "content", "再来一条");
        WebDetailActivity a = open(articleUrl("1002")).get();
        TextView count = a.findViewById(R.id.web_detail_comment_num_text);
        TestBackend.waitFor(() -> "2".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());

        // Resetting toasts first means the wait ends only on a toast raised for the unknown
        // article.
        ShadowToast.reset();
        open(articleUrl("9999"));
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Job 25: a comment and a reply written on the article reach the server and the page, quotes and all; "all comments" opens the list. */
    @Test
    public void commentAndReplyFromArticle() throws Exception {
        TestBackend.signIn("web25");
        // One comment exists before open, so the count starts at "1" and must read "2" after
        // posting.
        TestBackend.call("COMMENT_ONE_ADD", "wx-web25", "art_id", "1003", "content", "沙发");
        WebDetailActivity a = open(articleUrl("1003")).get();
        TextView count = a.findViewById(R.id.web_detail_comment_num_text);
        TestBackend.waitFor(() -> "1".equals(count.getText().toString()));

        a.findViewById(R.id.web_detail_write_layout).performClick();
        // Double quotes and a percent sign must survive both the server round trip and the
        // encoding of the refreshCommentList argument.
        writeComment(a, "写得\"真\"好 100%");
        TestBackend.waitFor(() -> lastJs(a).startsWith("javascript:refreshCommentList("));
        // Index 0 must be the new comment, not the one posted before opening.
        JsonObject posted = comments("1003", null).get(0).getAsJsonObject();
        assertEquals("写得\"真\"好 100%", posted.get("content").getAsString());
        assertEquals("写得\"真\"好 100%", jsArgument(lastJs(a)).get("content").getAsString());
        // Once the refresh script has run, the count already reads "2" with no further wait.
        assertEquals("2", count.getText().toString());

        AndroidJsBridge bridge = (AndroidJsBridge) shadowOf(web(a)).getJavascriptInterface("mobile");
        String cid = posted.get("pid").getAsString();
        // replyComment opens the comment dialog through the main thread, hence the idle before
        // looking the fragment up.
        bridge.replyComment(cid, "小明");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("commentDialog");
        assertEquals("回复: 小明", ((EditText) f.getDialog().findViewById(R.id.et_content)).getHint().toString());
        // Single quotes here check that the replyBack argument carries none raw.
        writeComment(a, "同意'+1'");
        TestBackend.waitFor(() -> lastJs(a).startsWith("javascript:replyBack("));
        JsonObject reply = jsArgument(lastJs(a));
        // The reply payload names the parent comment under commentid and its text under
        // reply_comtent, spelled exactly so.
        assertEquals(cid, reply.get("commentid").getAsString());
        assertEquals("同意'+1'", reply.get("reply_comtent").getAsString());
        assertEquals("同意'+1'", comments("1003", cid).get(0).getAsJsonObject().get("content").getAsString());

        // showAllComments opens CommentActivity with the article id under the "articalId" extra,
        // after the main looper runs.
        bridge.showAllComments("1003");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("articalId"));
    }

    /** With no comments the count is hidden; a blank comment is refused in the dialog and nothing is sent; the counter follows the text. */
    @Test
    public void blankCommentIsRefused() throws Exception {
        TestBackend.signIn("web25b");
        WebDetailActivity a = open(articleUrl("1004")).get();
        View count = a.findViewById(R.id.web_detail_comment_num_text);
        // With no comments the count view ends GONE rather than showing zero.
        TestBackend.waitFor(() -> count.getVisibility() == View.GONE);
        a.findViewById(R.id.web_detail_write_layout).performClick();
        // Three spaces count as blank: a toast refuses them, yet the counter reads 3/250 as it
        // counts raw characters, and the dialog stays open.
        Dialog d = writeComment(a, "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("3/250", ((TextView) d.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(d.isShowing());
        // The sleep and idle let any request that was sent reach the server, so an empty list
        // shows nothing was sent.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, comments("1004", null).size());
        // No script was run on the page, so the last url is still the page address.
        assertFalse(lastJs(a).startsWith("javascript:"));
    }

    /** Job 26: the new-user guide shows, a tap on it opens the share sheet, the chosen target goes to the page, the pending share reports back. */
    @Test
    public void shareAndNewUserShareGuide() throws Exception {
        TestBackend.signIn("web26");
        // The fxwz preference and the guide art info are both set to 0 before the activity opens;
        // with these the guide is expected below.
        RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", 0).edit().putInt("fxwz", 0).commit();
        MyApplication.Companion.setMGuideArtInfo(0);
        ActivityController<WebDetailActivity> c = open(articleUrl("1005"));
        WebDetailActivity a = c.get();
        // onPageFinished is fired by hand; idling 1600 ms of looper time then runs the guide
        // launch the activity posted with a delay.
        shadowOf(web(a)).getWebViewClient().onPageFinished(web(a), articleUrl("1005"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(NewUserRewardDialog.class.getName(), guide.getComponent().getClassName());
        assertEquals("fxwz", guide.getStringExtra("type"));

        ViewGroup content = a.findViewById(android.R.id.content);
        // The child count is taken before showShareGuide so the overlay it adds is found as the
        // next child.
        int children = content.getChildCount();
        ((AndroidJsBridge) shadowOf(web(a)).getJavascriptInterface("mobile")).showShareGuide("fxwz");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(children + 1, content.getChildCount());

        ViewGroup overlay = (ViewGroup) content.getChildAt(children);
        // The overlay's last child is the tap target; tapping it removes the overlay and opens the
        // share sheet.
        overlay.getChildAt(overlay.getChildCount() - 1).performClick();
        assertEquals(children, content.getChildCount());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // The sheet offers four targets, with weixin at adapter position 0.
        assertEquals(4, grid.getAdapter().getItemCount());
        View weixin = grid.findViewHolderForAdapterPosition(0).itemView;
        weixin.findViewWithTag("weixin").performClick();
        // Choosing a target shares nothing yet: it calls the page's initAndroidShareParmFunc with
        // the target and "0" and closes the sheet.
        assertEquals("javascript:initAndroidShareParmFunc('weixin','0')", lastJs(a));
        assertFalse(sheet.isShowing());
        // the page answers with its share data, as its initAndroidShareParmFunc does
        ((AndroidJsBridge) shadowOf(web(a)).getJavascriptInterface("mobile"))
                .shareArticle("weixin", "http://share.example/a", "标题", "来源", "http://share.example/a.png");
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The WeChat text joins title, source and link with newlines, unlike the copy and system
        // texts, which use the "。详情链接>>>" separator.
        assertEquals("标题\n来源\nhttp://share.example/a", wechat.getStringExtra(Intent.EXTRA_TEXT));

        // Returning to the front with the guided share pending starts another activity whose type
        // is "fxwz_suc".
        c.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent done = shadowOf(a).getNextStartedActivity();
        assertNotNull(done);
        assertEquals("fxwz_suc", done.getStringExtra("type"));

        // The share bar opens a fresh sheet; its moments item sends the target "weixintmline" to
        // the page.
        a.findViewById(R.id.web_detail_share_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.ll_article_share_pyq).performClick();
        assertEquals("javascript:initAndroidShareParmFunc('weixintmline','0')", lastJs(a));
    }

    /** Job 26: "复制链接" and "系统分享" go to the page; its answer puts title and link on the clipboard or opens the system chooser, not WeChat. */
    @Test
    public void copyLinkAndSystemShare() throws Exception {
        TestBackend.signIn("web26b");
        WebDetailActivity a = open(articleUrl("1006")).get();
        AndroidJsBridge bridge = (AndroidJsBridge) shadowOf(web(a)).getJavascriptInterface("mobile");
        while (shadowOf(a).getNextStartedActivity() != null) ;
        for (String target : new String[]{"copylink", "system"}) {
            a.findViewById(R.id.web_detail_share_layout).performClick();
            RecyclerView grid = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 1000);
            grid.findViewWithTag(target).performClick();
            assertEquals("javascript:initAndroidShareParmFunc('" + target + "','0')", lastJs(a));
            bridge.shareArticle(target, "http://share.example/b", "标题", "来源", "http://share.example/b.png");
            // Copying to the clipboard must start nothing; the system target's chooser stays
            // queued and is read after the loop.
            if (target.equals("copylink")) assertNull(shadowOf(a).getNextStartedActivity());
        }
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("标题。详情链接>>>\nhttp://share.example/b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("系统分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("标题。详情链接>>>\nhttp://share.example/b", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
