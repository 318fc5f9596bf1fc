/*
 * Exercises the two fuli task pages opened from the task list. tapTask taps a row and returns the
 * page's intent, and the test builds the page activity from it. readPage drives the WebView
 * through page load, an ad-frame request and the 30 s timer. The tests then read the billing
 * view's text and search the stub server's reports. The cleared-cookie page must drop a cookie set
 * before it starts; the kept-cookie page keeps it and reports an ad-frame request as soon as it is
 * made. Each test signs in its own user, so reports are matched by that openid.
 */
package com.wx.suixiang.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.task.remote.clear.ClearUnionFuliTaskActivity;
import com.wx.suixiang.activity.task.remote.unclear.UnClearUnionFuliTaskActivity;
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse;
import com.wx.suixiang.stub.server.StubServer;
import com.wx.suixiang.widget.remote.CustomJifeiView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FuliTaskPageTest {
    /**
     * Set on the task URL before a page opens; the kept-cookie test expects "seen=1" back, because
     * getCookie returns only name and value without attributes.
     */
    static final String COOKIE = "seen=1; Expires=Wed, 01 Jan 2031 00:00:00 GMT";

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** Taps a row of the user's task list and returns the intent of the task page it starts. */
    static Intent tapTask(String openid, int row) throws Exception {
        // Goes through the real list screen, so the intent carries the task object exactly as the
        // list builds it.
        UserDoTaskActivity list = UserDoTaskActivityTest.openList(openid);
        UserDoTaskActivityTest.row(list, row).performClick();
        return UserDoTaskActivityTest.waitForStarted(list);
    }

    /** The system WebView inside the X5 stand-in the page shows. */
    static WebView web(Activity a, int id) {
        // The id names a container; the WebView itself is its first child.
        return (WebView) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    static String jifeiText(Activity a, int id) {
        // The billing view's first child is the TextView holding the progress text, e.g.
        // "已完成1/5篇，加油！".
        return ((TextView) ((CustomJifeiView) a.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** The page loads and requests its ad frame (the web engine's part), then the 30 s timer runs out. */
    static void readPage(WebView web, UserFuliTaskClickUpResponse task) {
        // The shadow WebView loads nothing itself, so the client's page-load callbacks are fired
        // by hand.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // Builds the ad-frame URL as the task's advcompanyurl plus "?pid=" and the pid, and passes
        // it through the page's request hook as if the page had asked for it.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, task.getAdvcompanyurl() + "?pid=" + task.getPid());
        // Advancing the main looper 30 s lets the page's timer run out, which bills one turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    static boolean reported(StubServer server, String openid, String key) {
        // Matches raw report bodies by substring: a report counts when it contains the exact
        // "openid":"<openid>" pair and the key, e.g. "finished":"1".
        for (String r : server.reports()) {
            if (r.contains("\"openid\":\"" + openid + "\"") && r.contains(key)) return true;
        }
        return false;
    }

    /** Job 33: the page clears cookies, loads the task, bills a turn at the timer's end and reports the ad frame and the end. */
    @Test
    public void clearedCookieTaskPageBillsTurnAndReports() throws Exception {
        // Takes the server handle from TestBackend.start() so the test can read its reports.
        StubServer server = TestBackend.start();
        String openid = TestBackend.signIn("task-clear");
        Intent intent = tapTask(openid, 1);
        UserFuliTaskClickUpResponse task = (UserFuliTaskClickUpResponse) intent.getSerializableExtra("task");
        // Set before the activity is built, so a missing cookie afterwards can only mean the page
        // cleared it during setup.
        CookieManager.getInstance().setCookie(task.getOpenurl(), COOKIE);
        ClearUnionFuliTaskActivity a = Robolectric.buildActivity(ClearUnionFuliTaskActivity.class, intent).setup().get();
        WebView web = web(a, R.id.clear_union_task_web_view);
        assertNull(CookieManager.getInstance().getCookie(task.getOpenurl()));
        assertEquals(task.getOpenurl(), shadowOf(web).getLastLoadedUrl());

        readPage(web, task);
        // Row 1's task takes five turns, so one finished timer reads 1/5.
        TestBackend.waitFor(() -> "已完成1/5篇，加油！".equals(jifeiText(a, R.id.clear_union_task_jifei_view)));
        TestBackend.waitFor(() -> reported(server, openid, "\"advurl\""));
        // Leaving by the toolbar back button is what sends the finished report.
        a.findViewById(R.id.tool_bar_normal_back).performClick();
        TestBackend.waitFor(() -> reported(server, openid, "\"finished\":\"1\""));
    }

    /** Job 34: the page keeps stored cookies, reports each ad frame request at once, bills a turn and reports the end. */
    @Test
    public void keptCookieTaskPageBillsTurnAndReports() throws Exception {
        StubServer server = TestBackend.start();
        String openid = TestBackend.signIn("task-unclear");
        Intent intent = tapTask(openid, 0);
        UserFuliTaskClickUpResponse task = (UserFuliTaskClickUpResponse) intent.getSerializableExtra("task");
        CookieManager.getInstance().setCookie(task.getOpenurl(), COOKIE);
        UnClearUnionFuliTaskActivity a = Robolectric.buildActivity(UnClearUnionFuliTaskActivity.class, intent).setup().get();
        WebView web = web(a, R.id.unclear_union_task_web_view);
        // The cookie survives setup, unlike on the cleared-cookie page.
        assertEquals("seen=1", CookieManager.getInstance().getCookie(task.getOpenurl()));
        assertEquals(task.getOpenurl(), shadowOf(web).getLastLoadedUrl());

        // Sent before the page is read, so the advurl report must arrive without waiting for the
        // timer.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, task.getAdvcompanyurl() + "?pid=" + task.getPid());
        TestBackend.waitFor(() -> reported(server, openid, "\"advurl\""));
        readPage(web, task);
        // Row 0's task takes three turns, so one finished timer reads 1/3.
        TestBackend.waitFor(() -> "已完成1/3篇，加油！".equals(jifeiText(a, R.id.unclear_union_task_jifei_view)));
        a.findViewById(R.id.tool_bar_normal_back).performClick();
        TestBackend.waitFor(() -> reported(server, openid, "\"finished\":\"1\""));
    }
}
