/*
 * Robolectric tests for CommentActivity, plus static helpers that CommentTwoActivityTest reuses.
 * seed posts top-level comments as a separate author through the server, and open builds the
 * screen for an article id passed in the "articalId" extra. row forces a layout to reach row
 * views, write fills the "commentDialog" fragment's sheet and taps send, and serverComment reads a
 * comment back from the server by pid. The tests compare list rows with what COMMENT_ONE_GET
 * returns and check that a like counts once, both on screen and on the server.
 */
package com.wx.suixiang.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** Posts n first-level comments on the article as another user (oldest first). */
    static void seed(String artId, String author, int n) throws Exception {
        // Logs the author in on the server only; the app's stored openid is left untouched.
        TestBackend.call("LOGIN_WX", "", "code", "wxcode-" + author);
        // Contents run from "评论1" to "评论" + n in posting order, so the highest index is the
        // newest.
        for (int k = 1; k <= n; k++) TestBackend.call("COMMENT_ONE_ADD", "wx-" + author, "art_id", artId, "content", "评论" + k);
    }

    static CommentActivity open(String artId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("articalId", artId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Lays the whole list out and returns the row view of the position. */
    static View row(RecyclerView rv, int position) {
        // An exact measure and layout of 1000 x 20000 px gives the list room to bind its rows. A
        // position that was not laid out has no view holder, and itemView would then throw
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void write(android.support.v4.app.FragmentActivity a, String text) {
        // Drains pending main-looper work so the dialog fragment added by the write-button click
        // is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) f.getDialog().findViewById(R.id.et_content)).setText(text);
        f.getDialog().findViewById(R.id.tv_send).performClick();
    }

    static JsonObject serverComment(String artId, String topId, String pid) throws Exception {
        // A null topId selects top-level comments with top_id "-1"; otherwise it selects the
        // replies under topId. A page size of 100 means one page covers every comment these tests
        // post.
        JsonArray rows = TestBackend.call(topId == null ? "COMMENT_ONE_GET" : "COMMENT_TWO_GET", "", "art_id", artId,
                "top_id", topId == null ? "-1" : topId, "page", "1", "pagesize", "100").getAsJsonArray("datas");
        for (int k = 0; k < rows.size(); k++) {
            // Linear search by pid. It returns null when the pid is absent, so a caller's
            // get("upCount") would then throw.
            if (rows.get(k).getAsJsonObject().get("pid").getAsString().equals(pid)) return rows.get(k).getAsJsonObject();
        }
        return null;
    }

    /** Job 29: the article's comments are listed, a posted comment appears on top and on the server, a like counts once. */
    @Test
    public void listPostAndLikeComments() throws Exception {
        seed("1006", "seed29", 2);
        TestBackend.signIn("com29");
        CommentActivity a = open("1006");
        RecyclerView rv = list(a, R.id.comment_listview);
        assertEquals("评论", ((TextView) a.findViewById(R.id.tool_bar_normal_text)).getText().toString());
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The seed posted 评论1 and then 评论2, and the newer one is listed on top.
        assertEquals("评论2", ((TextView) row(rv, 0).findViewById(R.id.tv_comment_content)).getText().toString());

        a.findViewById(R.id.web_art_detail_write).performClick();
        write(a, "我也来说两句");
        // The posted comment is added to the list, and the count going from 2 to 3 confirms the
        // send went through.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("我也来说两句", ((TextView) row(rv, 0).findViewById(R.id.tv_comment_content)).getText().toString());
        JsonObject first = TestBackend.call("COMMENT_ONE_GET", "", "art_id", "1006", "top_id", "-1", "page", "1")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("我也来说两句", first.get("content").getAsString());

        String pid = first.get("pid").getAsString();
        row(rv, 0).findViewById(R.id.tv_comment_up).performClick();
        // Waits until the like count text reads 1, after the server's reply has been handled on
        // the main looper.
        TestBackend.waitFor(() -> "1".equals(((TextView) row(rv, 0).findViewById(R.id.tv_comment_up_text)).getText().toString()));
        // A second tap, here on the count text, is refused by the screen with a toast, so no wait
        // is needed.
        row(rv, 0).findViewById(R.id.tv_comment_up_text).performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
        // The pause leaves time for any second like request to arrive, so an upCount of 1 shows
        // only one like was sent.
        Thread.sleep(200);
        assertEquals(1, serverComment("1006", null, pid).get("upCount").getAsInt());
    }

    /** A comment sheet open while the screen is recreated (a rotation) closes; the recreated screen's sheet sends. */
    @Test
    public void commentSheetOpenAcrossRecreationCloses() throws Exception {
        TestBackend.signIn("com29c");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("articalId", "1007");
        // The controller is kept so that the same activity can be recreated.
        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        c.get().findViewById(R.id.web_art_detail_write).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity the way a configuration change does; the
        // assertion below requires the sheet not to come back.
        CommentActivity a = c.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("commentDialog"));

        a.findViewById(R.id.web_art_detail_write).performClick();
        write(a, "转过来再写");
        // No other test comments on article 1007, so a single row means the recreated screen's
        // sheet posted.
        TestBackend.waitFor(() -> list(a, R.id.comment_listview).getAdapter().getItemCount() == 1);
    }

    /** Load more appends the next page and adds nothing past the last; a comment liked before shows liked and is not sent again. */
    @Test
    public void loadMoreAppendsNextPageAndEarlierLikeIsKept() throws Exception {
        // Twelve comments: ten on the first page and two on the second.
        seed("1008", "seed29b", 12);
        String user = TestBackend.signIn("com29b");
        String pid = TestBackend.call("COMMENT_ONE_GET", "", "art_id", "1008", "top_id", "-1", "page", "1")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("pid").getAsString();
        // The like is placed on the server before the screen opens, so the screen must show it
        // from the data it loads.
        TestBackend.call("PRAISE_UP", user, "comment_id", pid);
        CommentActivity a = open("1008");
        RecyclerView rv = list(a, R.id.comment_listview);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        a.onLoadmore();
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Index 11, the last row, is the oldest comment, the first one seeded.
        assertEquals("评论1", ((TextView) row(rv, 11).findViewById(R.id.tv_comment_content)).getText().toString());
        a.onLoadmore();
        // This third load asks past the last page. After the pause and a looper drain, the count
        // must still be 12.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rv.getAdapter().getItemCount());

        View liked = row(rv, 0);
        // The pid liked above came from page one's first row, so row 0 shows a count of 1.
        assertEquals("1", ((TextView) liked.findViewById(R.id.tv_comment_up_text)).getText().toString());
        liked.findViewById(R.id.tv_comment_up).performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
    }
}
