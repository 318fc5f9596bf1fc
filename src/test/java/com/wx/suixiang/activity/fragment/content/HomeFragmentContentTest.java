/*
 * Robolectric tests of the home tab's article list, driven through the MainTabs helpers against
 * TestBackend. Each test starts the main screen, waits until the home recycler has rows, and then
 * either clicks rows and reads the intents they start, or calls HomeArtListCallback.onReqSuccess
 * directly with a Gson-parsed reply. Calling the callback directly lets a test feed a refused
 * reply, a late reply or a three-picture reply without a request. TestBackend.start() runs once
 * before the class, and the tests call it again only to read baseUrl().
 */
package com.wx.suixiang.activity.fragment.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.fragment.HomeFragment;
import com.wx.suixiang.activity.fragment.MainTabs;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.activity.web.DoWebViewActivity;
import com.wx.suixiang.activity.web.OtherWebDetailActivity;
import com.wx.suixiang.net.response.ArtVideoListResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentContentTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the backend before any test, because every test's rows and pictures come from it.
        TestBackend.start();
    }

    /**
     * Builds the object onReqSuccess takes from a hand-written JSON body, so a test can inject a
     * reply with exactly the fields it needs.
     */
    private static ArtVideoListResponse reply(String json) {
        return new Gson().fromJson(json, ArtVideoListResponse.class);
    }

    /** The server's rows of another source ("bd") open the other-source screen, classify "2" rows and their top notice a plain web page, rows show their read reward in red; a refused page says why and adds nothing; a reply for a page no longer shown is dropped. */
    @Test
    public void rowsOpenByKindAndRefusedPageAddsNothing() throws Exception {
        MainActivity main = MainTabs.start("frag-home-kinds");
        // Waits for the first load, so that the category switch below replaces a list that is
        // already filled.
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) > 0);
        main.findViewById(R.id.home_image_art_type_more).performClick();
        MainTabs.popupList(R.id.rv_type).findViewHolderForAdapterPosition(1).itemView.performClick();   // 科技
        // Waits for the chosen category's rows; the assertions below index rows 0 to 3 of this
        // list.
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) >= 7);
        HomeFragmentContent content = (HomeFragmentContent) MainTabs.shownPage(main, HomeFragment.class);
        RecyclerView list = MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view);
        // Row 1's like_count_text holds a Spanned reward label, not plain text, so its colour span
        // can be inspected.
        Spanned reward = (Spanned) ((TextView) MainTabs.row(main, list, 1).findViewById(R.id.like_count_text)).getText();
        assertEquals("阅读赚10金币", reward.toString());
        ForegroundColorSpan red = reward.getSpans(0, reward.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        // "阅读赚" takes indexes 0 to 2, so a red span starting at 3 colours only the "10金币" part.
        assertEquals(3, reward.getSpanStart(red));
        while (shadowOf(main).getNextStartedActivity() != null) ;

        MainTabs.row(main, list, 0).performClick();   // the top notice: the category's most read, a classify "2" item
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), notice.getComponent().getClassName());
        // The trailing "&" makes the match exact, so an id such as 10100 would not pass.
        assertTrue(notice.getStringExtra("loadUrl").contains("articleID=1010&"));
        // Row 2 is the other-source row; its URL is the backend base plus the detail path, and
        // artId carries the same id as a string.
        MainTabs.row(main, list, 2).performClick();
        Intent bd = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherWebDetailActivity.class.getName(), bd.getComponent().getClassName());
        assertEquals(TestBackend.start().baseUrl() + "cpu.baidu.com/detail/1013.html", bd.getStringExtra("loadUrl"));
        assertEquals("1013", bd.getStringExtra("artId"));
        // Row 3 is a classify "2" row and lands on the same web screen and article as the top
        // notice.
        MainTabs.row(main, list, 3).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("loadUrl").contains("articleID=1010&"));

        // Row count before the refused reply, so the next assertion can prove that nothing was
        // appended.
        int now = MainTabs.rows(list);
        // A reply with ret "error" shows its return_msg as a toast and leaves the list untouched.
        new HomeArtListCallback(content, false).onReqSuccess(reply("{\"ret\":\"error\",\"return_msg\":\"服务繁忙\"}"));
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(now, MainTabs.rows(list));

        main.findViewById(R.id.home_image_art_type_more).performClick();
        // Choosing a distant category destroys this page's view; the assertNull confirms that
        // precondition for the late reply.
        MainTabs.popupList(R.id.rv_type).findViewHolderForAdapterPosition(3).itemView.performClick();   // far away: this page's view goes
        assertNull(content.getView());
        // There is no assertion here: the test passes if a reply for a page with no view returns
        // without throwing.
        new HomeArtListCallback(content, false).onReqSuccess(reply("{\"ret\":\"ok\",\"tip\":\"\",\"datas\":[]}"));   // a late reply
    }

    /**
     * Returns true only when all three image views of the row hold a drawable. It is polled
     * through MainTabs.await because the pictures arrive after the row is bound.
     */
    static boolean pictures(MainActivity main, RecyclerView list, int position) {
        View row = MainTabs.row(main, list, position);
        return ((ImageView) row.findViewById(R.id.image1)).getDrawable() != null
                && ((ImageView) row.findViewById(R.id.image2)).getDrawable() != null
                && ((ImageView) row.findViewById(R.id.image3)).getDrawable() != null;
    }

    /** A three-picture row and a three-picture top notice show the server's pictures, also from a scheme-relative address; a notice without a color keeps the layout's. */
    @Test
    public void threePictureRowAndNoticeShowTheirPictures() throws Exception {
        MainActivity main = MainTabs.start("frag-home-pics");
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) > 0);
        HomeFragmentContent content = (HomeFragmentContent) MainTabs.shownPage(main, HomeFragment.class);
        String img = TestBackend.start().baseUrl() + "img/";
        // Three addresses; the second has its leading "http:" removed, so it starts with "//".
        // This relies on baseUrl() using the http scheme.
        String pics = "[\"" + img + "p1.png\",\"" + img.substring("http:".length()) + "p2.png\",\"" + img + "p3.png\"]";
        // The reply carries one three-picture top notice without a colour field and one
        // three-picture article. The notice becomes row 0 and the article row 1.
        new HomeArtListCallback(content, true).onReqSuccess(reply("{\"ret\":\"ok\",\"tip\":\"\",\"topNotify\":[{\"pic_mode\":\"M_TT_PB3\","
                + "\"title\":\"三图置顶\",\"type_name\":\"置顶\",\"read_cnt\":\"1\",\"read_price\":\"10金币\",\"pic\":" + pics + "}],"
                + "\"datas\":[{\"art_id\":\"9001\",\"art_classify\":\"0\",\"art_picmode\":\"M_TT_PB3\",\"art_title\":\"三图文章\",\"art_pic\":" + pics + "}]}"));
        RecyclerView list = MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view);
        MainTabs.await(main, () -> pictures(main, list, 0) && pictures(main, list, 1));
        // The notice's title keeps the layout colour 0xFF212121 because the JSON sets none.
        assertEquals(0xFF212121, ((TextView) MainTabs.row(main, list, 0).findViewById(R.id.title_text)).getCurrentTextColor());
    }
}
