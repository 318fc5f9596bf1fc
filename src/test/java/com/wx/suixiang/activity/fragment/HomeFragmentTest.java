/*
 * Drives the home tab of a logged-in main screen under Robolectric against the stub backend. The
 * tests cover the category tabs and picker popup, refresh and paging of one category's list, the
 * article screen a row opens, refreshes that come due after leaving a page, and the fallback when
 * the category request fails. Each test starts its own user through MainTabs.start with a distinct
 * openid, so one test's server state stays apart from another's. Waits go through MainTabs.await,
 * which advances the main looper and lays the screen out again until a condition holds. One test
 * shrinks the static MainTabs.height, and the @After hook restores it.
 */
package com.wx.suixiang.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.fragment.content.HomeFragmentContent;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.activity.web.WebDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Brings the stub backend up once for the class, before any test builds a main screen.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Collects the text of every TextView under view, depth first in child order, appending to out
     * and returning it so a call can start from a new list. A view that is neither a TextView nor
     * a ViewGroup adds nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Job 17: the home tab shows the server's article categories; the picker jumps to the chosen one and shows its list. */
    @Test
    public void homeShowsCategoriesAndPickerOpensTheChosenOne() throws Exception {
        // Rows in the first category's list show that both the categories and that category's
        // first page have arrived, so the tab strip can be read.
        MainActivity main = MainTabs.start("frag-home-types");
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) > 0);
        List<String> tabs = texts(main.findViewById(R.id.home_mi_art_type), new ArrayList<>());
        // containsAll makes the check ignore tab order and any extra tabs; on failure the message
        // shows every text that was found.
        assertTrue(tabs.toString(), tabs.containsAll(List.of("推荐", "科技", "生活", "健康")));

        main.findViewById(R.id.home_image_art_type_more).performClick();
        // The picker opens a PopupWindow, and the application shadow keeps the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // popupList measures and lays out the popup's list, because
        // findViewHolderForAdapterPosition only finds rows that have been laid out.
        RecyclerView types = MainTabs.popupList(R.id.rv_type);
        assertEquals(4, types.getAdapter().getItemCount());
        TextView life = types.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.year_item_text);
        assertEquals("生活", life.getText().toString());
        // Picking position 2 must close the popup and move the pager to the same index, so picker
        // order and pager order match.
        life.performClick();

        assertFalse(popup.isShowing());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.home_vp_art_content)).getCurrentItem());
        // The list is looked up again on each check, because the shown page changes with the
        // pager. The wait ends only when the chosen category's own rows, ending in its expected
        // last title, are bound.
        MainTabs.await(main, () -> {
            RecyclerView list = MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view);
            return MainTabs.rows(list) > 1 && "冰箱里的这几样东西，其实不需要冷藏".equals(MainTabs.title(main, list, MainTabs.rows(list) - 1));
        });
    }

    /**
     * MainTabs keeps the screen height in a static field, so it is reset after every test,
     * whichever value a test set.
     */
    @After
    public void screen() {
        MainTabs.height = 1920;
    }

    /** Job 18: a category's list; re-tap refresh brings what follows the last request; scrolling to the end loads more; open an article. */
    @Test
    public void homeListRefreshesLoadsMoreAndOpensArticle() throws Exception {
        // An 800-pixel screen lays out only the top rows, so reaching the end of the list, and
        // loading more, happens only when the test scrolls there.
        MainTabs.height = 800;
        MainActivity main = MainTabs.start("frag-home-list");
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) >= 7);
        RecyclerView list = MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view);
        assertEquals("每天走多少步最合适？专家给出建议", MainTabs.title(main, list, 0));   // top notice: the most read
        assertEquals("眼睛干涩，试试二十二十二十法则", MainTabs.title(main, list, 1));   // newest first

        main.findViewById(R.id.main_ll_tab1).performClick();   // re-tap the home tab: refresh
        // Fourteen rows after the refresh: the new rows come first, then the section row at
        // position 7, then the earlier rows, with the earlier first article now at position 8.
        MainTabs.await(main, () -> MainTabs.rows(list) >= 14);
        assertEquals("晚上睡不好？睡前一小时放下手机", MainTabs.title(main, list, 1));   // after page 1's last row, on top
        assertNull(MainTabs.row(main, list, 7).findViewById(R.id.title_text));   // section row above what was read before
        assertEquals("眼睛干涩，试试二十二十二十法则", MainTabs.title(main, list, 8));

        // row scrolls position 13, the last row, into view and lays it out; reaching the end is
        // what asks for the next page.
        MainTabs.row(main, list, 13);   // scrolled to the end: more
        MainTabs.await(main, () -> MainTabs.rows(list) >= 20);
        assertEquals("手机电池越用越不耐用？三个习惯要改掉", MainTabs.title(main, list, 19));
        MainTabs.await(main, () -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));   // the end of the category: its tip
        // Each round clears the toast count and lets 1.5 s pass. Tips from replies still in flight
        // land in the first round and are cleared. The count checked afterwards covers only the
        // second round, so any toast there would mean another page was requested.
        for (int round = 0; round < 2; round++) {   // earlier replies' tips come within 500 ms; then no more pages are asked for
            ShadowToast.reset();
            // The deadline is wall-clock time, and each check inside await also moves the looper's
            // clock on by 100 ms.
            long later = System.currentTimeMillis() + 1500;
            MainTabs.await(main, () -> System.currentTimeMillis() > later);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(20, MainTabs.rows(list));

        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen started on its own
        // Position 1 is the first new article after the refresh; the intent it starts must target
        // the article screen with that article's id in loadUrl.
        MainTabs.row(main, list, 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("loadUrl").contains("page/article?articleID=1012&"));
        // The article screen is built from the very intent the tap produced, so the price it shows
        // comes from that URL's extras.
        WebDetailActivity article = Robolectric.buildActivity(WebDetailActivity.class, next).setup().get();
        assertEquals("20金币", ((TextView) article.findViewById(R.id.web_detail_share_text)).getText().toString());   // the read price
    }

    /**
     * Casts the visible page of the home pager so the test can call onBackToTop on it.
     */
    private static HomeFragmentContent shownPage(MainActivity main) {
        return (HomeFragmentContent) MainTabs.shownPage(main, HomeFragment.class);
    }

    /** Refreshes a page posted (re-tap, back to top, first show) that come due after the user jumped away from it do nothing. */
    @Test
    public void refreshesDueAfterLeavingThePageDoNothing() throws Exception {
        MainActivity main = MainTabs.start("frag-home-leave");
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) > 0);
        ViewPager pager = main.findViewById(R.id.home_vp_art_content);
        // These three steps post delayed refreshes for page 0 before the pager leaves it, so they
        // come due while another page is shown.
        main.findViewById(R.id.main_ll_tab1).performClick();   // re-tap: refresh in 100 ms
        shownPage(main).onBackToTop(pager, 0);   // "seen up to here": refresh in 50 ms
        pager.setCurrentItem(3, false);   // to the last category: the first page goes
        View loading = shownPage(main).getView().findViewById(R.id.home_content_progress_bar);
        while (loading.getVisibility() == View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask();   // the last page shows: its first refresh in 50 ms
        pager.setCurrentItem(0, false);   // straight back: the last page goes before that refresh
        // 200 ms is longer than every posted delay (100 ms and 50 ms), so all pending refreshes
        // run. The test passes if none of them moves the pager or hides page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownPage(main).isVisible());
    }

    /** Category replies that fail: the stored categories stand in; with none stored the tab and the picker say so. */
    @Test
    public void failedCategoriesFallBackToStoredOnesOrSaySo() throws Exception {
        MainActivity main = MainTabs.start("frag-home-cache");
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) > 0);
        // Tab fragments are added under their class name as tag, the same lookup
        // MainTabs.shownPage uses.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The failure callback is called directly with a message. With categories still stored
        // from the earlier successful reply, the picker still lists all four.
        new HomeTypeResponseCallback(home).onReqFailed("timeout");
        main.findViewById(R.id.home_image_art_type_more).performClick();
        assertEquals(4, MainTabs.popupList(R.id.rv_type).getAdapter().getItemCount());

        // Removes the stored categories from the app's preference file. commit writes
        // synchronously, so the next failure finds nothing to fall back to.
        main.getSharedPreferences("suixiang_prefs", 0).edit().remove("artTypeData").commit();
        new HomeTypeResponseCallback(home).onReqFailed("timeout");
        // The failure toast carries the message passed to onReqFailed after a fixed prefix.
        assertEquals("获取文章标题失败: timeout", ShadowToast.getTextOfLatestToast());
        // With no categories at all, the picker button shows a toast instead of a list.
        main.findViewById(R.id.home_image_art_type_more).performClick();
        assertEquals("获取文章分类失败", ShadowToast.getTextOfLatestToast());
    }
}
