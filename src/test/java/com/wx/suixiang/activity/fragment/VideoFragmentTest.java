/*
 * Drives the video tab of a logged-in user. The first test checks the first category's rows and
 * what a row opens by its source or kind, pull-down refresh and pull-up paging through drags on
 * the spring view, the category picker, and opening a video in the picked category. The second
 * test checks that refreshes posted for a page and coming due after the pager left it do nothing.
 * Lists are found through MainTabs.shownList with the video tab's class, and every wait goes
 * through MainTabs.await.
 */
package com.wx.suixiang.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.fragment.content.VideoFragmentContent;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.activity.web.DoWebViewActivity;
import com.wx.suixiang.activity.web.OtherWebDetailActivity;
import com.wx.suixiang.activity.web.WebDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Brings the stub backend up once for the class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Reads the text of a TextView inside a row by id.
     */
    private static String text(android.view.View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Job 19: the video tab's categories and list, pull-down refresh, pull-up for more, the picker, open a video. */
    @Test
    public void videoTabListsRefreshesPicksCategoryAndOpensVideo() throws Exception {
        MainActivity main = MainTabs.start("frag-video");
        main.findViewById(R.id.main_ll_tab2).performClick();
        // Switching to the second bottom tab loads its first category; six rows mean the first
        // page is bound.
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, VideoFragment.class, R.id.video_content_recycler_view)) >= 6);
        RecyclerView list = MainTabs.shownList(main, VideoFragment.class, R.id.video_content_recycler_view);
        assertEquals("不用烤箱也能做的蛋糕", text(MainTabs.row(main, list, 0), R.id.text_title));
        // The play count is shown with a fixed suffix after the number.
        assertEquals("6688次播放", text(MainTabs.row(main, list, 0), R.id.text_c));
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen started on its own
        MainTabs.row(main, list, 1).performClick();   // another source's ("bd") video
        assertEquals(OtherWebDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each tap is followed by reading its own intent, which works because the queue was
        // drained just before.
        MainTabs.row(main, list, 3).performClick();   // classify "2": a web page
        assertEquals(DoWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Drags from 300 to 900 pixels, a downward pull, on the spring view that wraps the list.
        MainTabs.drag(main.findViewById(R.id.video_content_spring_view), 300, 900);   // pull down: refresh
        // At least nine rows after the refresh, with the refresh's first row at the top.
        MainTabs.await(main, () -> MainTabs.rows(list) >= 9);
        assertEquals("五分钟学会番茄炒蛋的诀窍", text(MainTabs.row(main, list, 0), R.id.text_title));   // after the last request
        MainTabs.await(main, () -> "为您推荐了2条内容".equals(ShadowToast.getTextOfLatestToast()));

        // Drags from 900 to 300, an upward pull that asks for the next page.
        MainTabs.drag(main.findViewById(R.id.video_content_spring_view), 900, 300);   // pull up: more
        MainTabs.await(main, () -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.video_image_art_type_more).performClick();
        // The video picker's list has its own id, unlike the home tab's picker.
        RecyclerView types = MainTabs.popupList(R.id.popup_recycler_view);
        assertEquals(3, types.getAdapter().getItemCount());
        TextView food = types.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.year_item_text);
        assertEquals("美食", food.getText().toString());
        food.performClick();
        // Picking position 2 moves the pager to the same index.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.video_vp_content)).getCurrentItem());
        // The list is looked up on each check because the shown page changes; the wait ends only
        // when that page holds exactly four rows and the last title expected.
        MainTabs.await(main, () -> {
            RecyclerView page = MainTabs.shownList(main, VideoFragment.class, R.id.video_content_recycler_view);
            return MainTabs.rows(page) == 4 && "五分钟学会番茄炒蛋的诀窍".equals(text(MainTabs.row(main, page, 3), R.id.text_title));
        });

        RecyclerView food4 = MainTabs.shownList(main, VideoFragment.class, R.id.video_content_recycler_view);
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen started on its own
        MainTabs.row(main, food4, 0).performClick();
        // Row 0 of this category opens the article screen with article id 2008 in loadUrl.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("loadUrl").contains("page/article?articleID=2008&"));
    }

    /**
     * Casts the visible page of the video pager so the test can call onLookRefresh on it.
     */
    private static VideoFragmentContent shownPage(MainActivity main) {
        return (VideoFragmentContent) MainTabs.shownPage(main, VideoFragment.class);
    }

    /** Refreshes a video page posted (re-tap, back to top, first show) that come due after the user jumped away from it do nothing. */
    @Test
    public void refreshesDueAfterLeavingTheVideoPageDoNothing() throws Exception {
        MainActivity main = MainTabs.start("frag-video-leave");
        main.findViewById(R.id.main_ll_tab2).performClick();
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, VideoFragment.class, R.id.video_content_recycler_view)) > 0);
        ViewPager pager = main.findViewById(R.id.video_vp_content);
        main.findViewById(R.id.main_ll_tab2).performClick();   // re-tap: refresh in 100 ms
        shownPage(main).onLookRefresh(null, 0);   // "seen up to here": refresh in 50 ms
        // Index 2 is the last of the three video categories.
        pager.setCurrentItem(2, false);   // to the last category: the first page goes
        View loading = shownPage(main).getView().findViewById(R.id.video_content_progress_bar);
        while (loading.getVisibility() == View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask();   // the last page shows: its first refresh in 50 ms
        pager.setCurrentItem(0, false);   // straight back: the last page goes before that refresh
        // 200 ms covers every posted delay, so all pending refreshes run. The test passes if page
        // 0 stays current and visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownPage(main).isVisible());
    }
}
