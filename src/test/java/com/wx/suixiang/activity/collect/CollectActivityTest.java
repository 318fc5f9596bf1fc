/*
 * Robolectric tests for CollectActivity, the favourites list. Each test signs in its own user,
 * seeds favourites on the StubServer with COLLECT_ADD, builds the activity, and polls the
 * RecyclerView's adapter count until the asynchronous load lands. row forces a layout so view
 * holders exist for reading row texts and clicking them. The second test drives paging through
 * onLoadmore, then swaps the stored openid for one the server doesn't know.
 */
package com.wx.suixiang.activity.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.web.WebDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    private static CollectActivity open() {
        return Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
    }

    private static View row(RecyclerView rv, int position) {
        // A fixed exact measure and layout of 1000 x 40000 px lets the list bind its rows without
        // a window. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out, and itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Job 31: the server's favourites of the user are listed, newest first; a tap opens the article. */
    @Test
    public void listFavouritesAndOpenOne() throws Exception {
        String user = TestBackend.signIn("col31");
        TestBackend.call("COLLECT_ADD", user, "art_id", "1001");
        TestBackend.call("COLLECT_ADD", user, "art_id", "1003");
        // ART_LIST for the user's openid, page 1. Its first entry is taken as the row the screen
        // must show on top.
        JsonObject newest = TestBackend.call("ART_LIST", user, "openid", user, "page", "1").getAsJsonArray("datas").get(0).getAsJsonObject();
        CollectActivity a = open();
        assertEquals("我的收藏", ((TextView) a.findViewById(R.id.tool_bar_normal_text)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.collect_list_view);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        assertEquals(newest.get("art_title").getAsString(), ((TextView) first.findViewById(R.id.title_text)).getText().toString());

        // Tapping the row's root layout starts WebDetailActivity, with the article URL in the
        // "loadUrl" extra.
        first.findViewById(R.id.root_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.get("art_url").getAsString(), next.getStringExtra("loadUrl"));
    }

    /** Load more appends the next page of favourites (ten a page); a user the server doesn't know is told why. */
    @Test
    public void loadMoreAppendsNextPageAndUnknownUserIsTold() throws Exception {
        String user = TestBackend.signIn("col31b");
        // Twelve favourites, ids 1001 to 1012: ten land on page one and two on page two.
        for (int id = 1001; id <= 1012; id++) TestBackend.call("COLLECT_ADD", user, "art_id", String.valueOf(id));
        CollectActivity a = open();
        RecyclerView rv = a.findViewById(R.id.collect_list_view);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Called directly rather than through a pull gesture. The count rising from 10 to 12 shows
        // the second page is appended, not swapped in.
        a.onLoadmore();
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 12);

        // Replaces the openid with one the server has never seen. Mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("suixiang_prefs", 0).edit().putString("openid", "nobody").commit();
        // Clearing recorded toasts first means the wait below can end only on a toast from the
        // newly opened screen.
        org.robolectric.shadows.ShadowToast.reset();
        open();
        TestBackend.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
