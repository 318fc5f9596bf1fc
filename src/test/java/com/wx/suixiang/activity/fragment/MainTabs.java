/*
 * Shared support for the tab tests. start registers a user on the stub server, stores its openid
 * in the app's preferences and builds a MainActivity through its full lifecycle. await, layout and
 * row drive the main looper and a layout 1080 pixels wide and height tall, so RecyclerViews bind
 * the rows a test reads. shownPage finds a tab fragment by its class-name tag and picks the child
 * page that is user-visible and has a view; shownList, rows and title build on it. height is
 * mutable static state read by every layout call, so a test that changes it must restore it.
 */
package com.wx.suixiang.activity.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test support of the tab tests: a logged-in user's main screen, laid out as on a phone. */
public final class MainTabs {

    /**
     * Only static helpers; no instances.
     */
    private MainTabs() {
    }

    /** Adds the user on the server (red packet opened, signed today: no popups), logs in as the login does, starts the main screen. */
    public static MainActivity start(String openid) throws Exception {
        StubServer server = TestBackend.start();
        server.addUser(openid, true, true);
        Context app = RuntimeEnvironment.getApplication();
        // Written with commit, synchronously, before the activity is built, so the openid is
        // already stored when the main screen starts.
        app.getSharedPreferences("suixiang_prefs", 0).edit().putString("openid", openid).commit();
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** Screen height in pixels (a short screen shows a page without reaching its end). */
    public static int height = 1920;

    /**
     * Measures the decor view with exact specs of 1080 by height pixels and lays it out at the
     * origin. RecyclerView binds holders only for positions that fit in that layout, so a shorter
     * height binds fewer rows.
     */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** Runs the looper, laying the screen out, until the condition holds. */
    public static void await(Activity activity, BooleanSupplier condition) throws InterruptedException {
        // Each poll first advances 100 ms of main-looper time, running delayed posts and delivered
        // replies, then lays the screen out so new rows are bound, and only then tests the
        // condition.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // time passes while the user waits
            layout(activity);
            return condition.getAsBoolean();
        });
    }

    /** The category page now shown in a tab's pager. */
    public static Fragment shownPage(FragmentActivity activity, Class<? extends Fragment> tab) {
        // The tab must already be added under its class name; tabFragment is not checked for null.
        Fragment tabFragment = activity.getSupportFragmentManager().findFragmentByTag(tab.getName());
        for (Fragment page : tabFragment.getChildFragmentManager().getFragments()) {
            // Pager pages that are not shown have a false user-visible hint, and pages whose view
            // is gone are skipped. The first match is returned, or null when none qualifies.
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    /** The list of the category page now shown in a tab's pager. */
    public static RecyclerView shownList(FragmentActivity activity, Class<? extends Fragment> tab, int listId) {
        Fragment page = shownPage(activity, tab);
        // A missing page gives a null list, which rows counts as 0, so await can poll before the
        // page exists.
        return page == null ? null : page.getView().findViewById(listId);
    }

    public static int rows(RecyclerView list) {
        // Counts adapter items, bound or not, and 0 when there is no list or no adapter yet.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at a position, scrolled into view. */
    public static View row(Activity activity, RecyclerView list, int position) {
        // Scrolling and then laying out binds a holder at the position. Scrolling to the last row
        // is also how the tests trigger loading more.
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(Activity activity, RecyclerView list, int position) {
        // Reads the title_text view of the row. A row without one, such as the home list's section
        // row, can't be read this way.
        return String.valueOf(((TextView) row(activity, list, position).findViewById(R.id.title_text)).getText());
    }

    /** A finger drag on a view, from one height to another (pull down to refresh, pull up for more). */
    public static void drag(View view, float fromY, float toY) {
        // Sends down, two moves and up at x 500, 50 ms apart, through the midpoint. For example,
        // 300 to 900 passes 600 and drags downwards, and 900 to 300 drags upwards.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    /** The RecyclerView of the popup a tab's picker button opened, laid out. */
    public static RecyclerView popupList(int listId) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(listId);
        // Exact width 1080 and height at most 800, then a 1080 by 800 layout, so the popup's first
        // rows get view holders.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 1080, 800);
        return types;
    }
}
