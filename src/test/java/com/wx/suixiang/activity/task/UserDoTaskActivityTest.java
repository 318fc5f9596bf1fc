/*
 * Tests the fuli task list and the turn counting behind it, and provides helpers the task-page
 * tests reuse. openList builds the list from the link the server puts in its exit-app response.
 * row and text read the laid-out rows, waitForStarted polls for the next started activity, and
 * shows searches the content for a text. One test checks the rows and which page class each tap
 * starts. The other runs both turns of the third task, checks that the reward appears only on the
 * last one and the account income, and checks that a finished task starts nothing.
 */
package com.wx.suixiang.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.task.remote.clear.ClearUnionFuliTaskActivity;
import com.wx.suixiang.activity.task.remote.unclear.UnClearUnionFuliTaskActivity;
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserDoTaskActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** Opens the task list at the url the server hands out (the exit sheet's "fltask" link) and waits for its rows. */
    static UserDoTaskActivity openList(String openid) throws Exception {
        JsonObject exit = TestBackend.call("EXIT_APP", openid);
        // The list URL is the link of the second item in the EXIT_APP response's top.content
        // array.
        String reqUrl = exit.getAsJsonObject("top").getAsJsonArray("content").get(1).getAsJsonObject().get("link").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDoTaskActivity.class).putExtra("reqUrl", reqUrl);
        UserDoTaskActivity a = Robolectric.buildActivity(UserDoTaskActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.fuli_task_today_listview);
        // Lays the list out on each poll at 1080x1920, because rows exist only after layout and
        // arrive from the server; it waits for exactly three.
        TestBackend.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 3;
        });
        return a;
    }

    static View row(UserDoTaskActivity a, int position) {
        // A child index stands for the adapter position here because the list is laid out from the
        // top and holds its three rows.
        return ((RecyclerView) a.findViewById(R.id.fuli_task_today_listview)).getChildAt(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Job 32: the list shows the server's tasks; a tap opens the task page the task's clearcookie asks for. */
    @Test
    public void listShowsTasksAndTapOpensTaskPageByClearCookie() throws Exception {
        TestBackend.signIn("task-list");
        UserDoTaskActivity a = openList("wx-task-list");
        assertEquals("福利任务", text(a.getWindow().getDecorView(), R.id.tool_bar_normal_text));
        assertEquals("0金币", text(a.getWindow().getDecorView(), R.id.fuli_task_today_income));
        assertEquals("阅读3篇推荐文章", text(row(a, 0), R.id.title));
        assertEquals("0/3", text(row(a, 0), R.id.subtitle));
        assertEquals("30金币", text(row(a, 0), R.id.action));
        assertEquals("10零钱", text(row(a, 2), R.id.action));

        row(a, 0).performClick();
        Intent next = waitForStarted(a);
        // Row 0's task asks to keep cookies and opens UnClearUnionFuliTaskActivity with pid 1; row
        // 1 opens the clearing page with pid 2.
        assertEquals(UnClearUnionFuliTaskActivity.class.getName(), next.getComponent().getClassName());
        UserFuliTaskClickUpResponse task = (UserFuliTaskClickUpResponse) next.getSerializableExtra("task");
        assertEquals("1", task.getPid());

        row(a, 1).performClick();
        next = waitForStarted(a);
        assertEquals(ClearUnionFuliTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((UserFuliTaskClickUpResponse) next.getSerializableExtra("task")).getPid());
    }

    /** Turn count: progress until the last turn, the reward message only then; a task whose turns are all done is not started. */
    @Test
    public void rewardOnlyOnLastTurnThenTaskIsDone() throws Exception {
        String openid = TestBackend.signIn("task-turns");
        // Row 2's task has two turns, so one finished timer reads 1/2.
        Intent intent = FuliTaskPageTest.tapTask(openid, 2);
        UserFuliTaskClickUpResponse task = (UserFuliTaskClickUpResponse) intent.getSerializableExtra("task");
        UnClearUnionFuliTaskActivity first = Robolectric.buildActivity(UnClearUnionFuliTaskActivity.class, intent).setup().get();
        FuliTaskPageTest.readPage(FuliTaskPageTest.web(first, R.id.unclear_union_task_web_view), task);
        TestBackend.waitFor(() -> "已完成1/2篇，加油！".equals(FuliTaskPageTest.jifeiText(first, R.id.unclear_union_task_jifei_view)));
        // No reward message before the last turn.
        assertFalse(shows(first, "获得奖励:10金币"));

        // A second page built from the same intent plays the task's second and last turn.
        UnClearUnionFuliTaskActivity last = Robolectric.buildActivity(UnClearUnionFuliTaskActivity.class, intent).setup().get();
        FuliTaskPageTest.readPage(FuliTaskPageTest.web(last, R.id.unclear_union_task_web_view), task);
        TestBackend.waitFor(() -> shows(last, "获得奖励:10金币"));
        // After the last turn the billing view is hidden and the reward message shows instead.
        assertEquals(View.GONE, last.findViewById(R.id.unclear_union_task_jifei_view).getVisibility());
        // The server's account income reads 0.10 after the task's reward.
        assertEquals("0.10", TestBackend.call("INF_ME", openid).getAsJsonObject("datas").getAsJsonObject("userInfo")
                .getAsJsonObject("account").get("income").getAsString());

        UserDoTaskActivity list = openList(openid);
        // Reopening the list fetches fresh rows: the finished task shows 2/2 and "已领取".
        assertEquals("已领取", text(row(list, 2), R.id.action));
        assertEquals("2/2", text(row(list, 2), R.id.subtitle));
        row(list, 2).performClick();
        TestBackend.waitFor(() -> "您已经完成了此任务".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping a finished task only toasts and starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Whether a text view in the activity's content shows the text (e.g. the reward message). */
    public static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text views whose text contains the string, ignoring case, so a
        // longer message still counts.
        a.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static Intent waitForStarted(UserDoTaskActivity a) throws Exception {
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent from the same call that found it non-null.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
