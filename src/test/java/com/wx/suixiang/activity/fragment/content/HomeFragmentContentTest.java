package com.wx.suixiang.activity.fragment.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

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
        TestBackend.start();
    }

    private static ArtVideoListResponse reply(String json) {
        return new Gson().fromJson(json, ArtVideoListResponse.class);
    }

    /** More rows from another source ("bd") open the other-source screen, classify "2" a plain web page; a refused page says why and adds nothing; a reply for a page no longer shown is dropped. */
    @Test
    public void rowsOpenByKindAndRefusedPageAddsNothing() throws Exception {
        MainActivity main = MainTabs.start("frag-home-kinds");
        MainTabs.await(main, () -> MainTabs.rows(MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view)) >= 7);
        HomeFragmentContent content = null;
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) content = (HomeFragmentContent) page;
        }
        RecyclerView list = MainTabs.shownList(main, HomeFragment.class, R.id.home_content_recycler_view);
        int rows = MainTabs.rows(list);
        new HomeArtListCallback(content, false).onReqSuccess(reply("{\"ret\":\"ok\",\"tip\":\"\",\"datas\":["
                + "{\"art_id\":\"9001\",\"art_url\":\"http://other.example/a\",\"art_source\":\"bd\",\"art_classify\":\"0\",\"art_picmode\":\"M_TL_PR\",\"art_title\":\"bd\"},"
                + "{\"art_id\":\"9002\",\"art_url\":\"http://other.example/b\",\"art_source\":\"\",\"art_classify\":\"2\",\"art_picmode\":\"M_TL_PR\",\"art_title\":\"web\"}]}"));
        while (shadowOf(main).getNextStartedActivity() != null) ;

        MainTabs.row(main, list, rows).performClick();
        Intent bd = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherWebDetailActivity.class.getName(), bd.getComponent().getClassName());
        assertEquals("http://other.example/a", bd.getStringExtra("loadUrl"));
        assertEquals("9001", bd.getStringExtra("artId"));
        MainTabs.row(main, list, rows + 1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://other.example/b", web.getStringExtra("loadUrl"));

        int now = MainTabs.rows(list);
        new HomeArtListCallback(content, false).onReqSuccess(reply("{\"ret\":\"error\",\"return_msg\":\"服务繁忙\"}"));
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(now, MainTabs.rows(list));

        main.findViewById(R.id.home_image_art_type_more).performClick();
        MainTabs.popupList(R.id.rv_type).findViewHolderForAdapterPosition(3).itemView.performClick();   // far away: this page's view goes
        assertNull(content.getView());
        new HomeArtListCallback(content, false).onReqSuccess(reply("{\"ret\":\"ok\",\"tip\":\"\",\"datas\":[]}"));   // a late reply
    }
}
