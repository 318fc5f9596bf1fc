/*
 * Robolectric tests for CommentTwoActivity, the replies under one top-level comment. openReplies
 * goes through CommentActivity: it opens the article's list, taps the reply count of the first
 * row, and builds CommentTwoActivity from the exact intent that click started, so the extras are
 * whatever CommentActivity sends. The row, write and serverComment helpers come from
 * CommentActivityTest. The server is seeded with COMMENT_ONE_ADD and COMMENT_TWO_ADD before the
 * signed-in user opens the screen.
 */
package com.wx.suixiang.activity.comment;

import static com.wx.suixiang.activity.comment.CommentActivityTest.row;
import static com.wx.suixiang.activity.comment.CommentActivityTest.serverComment;
import static com.wx.suixiang.activity.comment.CommentActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTwoActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the replies of the article's newest comment from the comment list, as the row's reply button does. */
    private static CommentTwoActivity openReplies(String artId) throws Exception {
        CommentActivity list = CommentActivityTest.open(artId);
        RecyclerView rv = list.findViewById(R.id.comment_listview);
        // Waits for at least one row. Row 0 is the newest top-level comment, which here is the one
        // seeded for the article.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).findViewById(R.id.tv_comment_count).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentTwoActivity.class.getName(), intent.getComponent().getClassName());
        // getNextStartedActivity also removes the intent from the queue, so it can be read only
        // once.
        return Robolectric.buildActivity(CommentTwoActivity.class, intent).setup().get();
    }

    /** Job 30: the replies of a comment open under it, a reply appears on top and on the server, the root's like counts once. */
    @Test
    public void openReplyAndLikeRoot() throws Exception {
        CommentActivityTest.seed("1009", "seed30", 1);
        // The pid of the single seeded comment. It serves as comment_id for the reply and later to
        // read the root's like count.
        String root = TestBackend.call("COMMENT_ONE_GET", "", "art_id", "1009", "top_id", "-1", "page", "1")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("pid").getAsString();
        // The reply is posted by the seed author, not by the user who signs in next.
        TestBackend.call("COMMENT_TWO_ADD", "wx-seed30", "art_id", "1009", "content", "第一条回复", "comment_id", root);
        TestBackend.signIn("com30");
        CommentTwoActivity a = openReplies("1009");
        RecyclerView rv = a.findViewById(R.id.comment_two_listview);
        // The header shows the root comment's content, 评论1 from the seed.
        assertEquals("评论1", text(a, R.id.reply_comment_one_user_content));
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("第一条回复", ((TextView) row(rv, 0).findViewById(R.id.tv_reply_content)).getText().toString());

        a.findViewById(R.id.web_art_detail_write).performClick();
        write(a, "说得对");
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("说得对", ((TextView) row(rv, 0).findViewById(R.id.tv_reply_content)).getText().toString());
        // A reply just posted shows the just-now label as its time text.
        assertEquals("刚刚", ((TextView) row(rv, 0).findViewById(R.id.tv_reply_time)).getText().toString());
        // Reading the replies under root from the server confirms the new reply is stored and
        // comes first.
        String reply = TestBackend.call("COMMENT_TWO_GET", "", "art_id", "1009", "top_id", root, "page", "1")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("content").getAsString();
        assertEquals("说得对", reply);

        // The header's like targets the root comment, so its count is checked with
        // serverComment(..., null, root).
        a.findViewById(R.id.reply_comment_one_user_zan_layout).performClick();
        TestBackend.waitFor(() -> "1".equals(text(a, R.id.reply_comment_one_user_zan_num)));
        a.findViewById(R.id.reply_comment_one_user_zan_layout).performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
        // The pause lets any second like request reach the server before upCount is read.
        Thread.sleep(200);
        assertEquals(1, serverComment("1009", null, root).get("upCount").getAsInt());
    }

    /** A reply's like counts once on the server and in its row. */
    @Test
    public void replyLikeCountsOnce() throws Exception {
        CommentActivityTest.seed("1010", "seed30b", 1);
        String root = TestBackend.call("COMMENT_ONE_GET", "", "art_id", "1010", "top_id", "-1", "page", "1")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("pid").getAsString();
        // COMMENT_TWO_ADD returns the new reply's id as datas.cid, which serverComment later
        // matches against each row's pid.
        String pid = TestBackend.call("COMMENT_TWO_ADD", "wx-seed30b", "art_id", "1010", "content", "回复一下", "comment_id", root)
                .getAsJsonObject("datas").get("cid").getAsString();
        TestBackend.signIn("com30b");
        CommentTwoActivity a = openReplies("1010");
        RecyclerView rv = a.findViewById(R.id.comment_two_listview);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Here the whole reply row is the like target, not a separate button.
        row(rv, 0).performClick();
        TestBackend.waitFor(() -> "1".equals(((TextView) row(rv, 0).findViewById(R.id.tv_reply_up_text)).getText().toString()));
        row(rv, 0).performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        // Replies are read with top_id set to root, so the reply's count is found under its
        // parent.
        assertEquals(1, serverComment("1010", root, pid).get("upCount").getAsInt());
    }
}
