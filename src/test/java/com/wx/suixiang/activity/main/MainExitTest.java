/*
 * Drives the main screen's back key under Robolectric against the backend that MainActivityTest
 * starts once per class. With the server's exit-popup switch at "1", back must open the exit
 * sheet. The test waits for the sheet's title and article rows to fill in, then checks that the
 * stay button closes it without finishing the activity. With the switch at "0", back only shows a
 * toast hint. The server object outlives each test, so @After puts the switch back to "1" before
 * closing, and a test that changes it cannot affect the next one.
 */
package com.wx.suixiang.activity.main;

import static com.wx.suixiang.activity.main.MainActivityTest.idle;
import static com.wx.suixiang.activity.main.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.widget.ExitAppDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainExitTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Reuses MainActivityTest's setup so both classes share one server object, whose settings
        // these tests change.
        MainActivityTest.backend();
    }

    @After
    public void close() {
        // doubleBackRuleHintsOnFirstPress sets the switch to "0", so it is restored here whatever
        // the test did.
        MainActivityTest.server.setExitPopup("1");
        new MainActivityTest().close();
    }

    static boolean back(MainActivity main) {
        // Sends only the ACTION_DOWN event straight to onKeyDown; a true result means the activity
        // consumed back instead of letting it close the screen.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Job 13: with ctrl.exitPopup "1" back shows the exit sheet with the server's lines and articles; "退出" is the button that ends the app, "再看看" only closes the sheet, after which back shows it again. */
    @Test
    public void backShowsExitSheetAgainAfterItWasClosed() throws Exception {
        MainActivity main = launch("exit-sheet", true, true).get();
        idle(1300);
        assertTrue(back(main));
        // Runs what is already queued, so the dialog fragment's commit has been applied before the
        // lookup by tag.
        idle(0);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("mExitAppDialog");
        assertTrue(sheet instanceof ExitAppDialog);
        // The title comes from a server response after the sheet opens, so the test polls for it
        // instead of asserting at once.
        TestBackend.waitFor(() -> ((TextView) sheet.getDialog().findViewById(R.id.tv_exit_app_title)).getText().toString().startsWith("今日已赚"));
        ViewGroup lines = sheet.getDialog().findViewById(R.id.title_desc_layout);
        assertEquals("明日签到/还能领金币", ((TextView) lines.getChildAt(2)).getText().toString());   // a line without a color
        RecyclerView articles = sheet.getDialog().findViewById(R.id.lv_exit_app_list);
        TestBackend.waitFor(() -> {   // the second article has three pictures
            // The list is measured and laid out again on every poll, because RecyclerView creates
            // view holders only during layout and the pictures arrive later.
            articles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
            articles.layout(0, 0, 1080, 1440);
            View row = articles.findViewHolderForAdapterPosition(1).itemView;
            return ((ImageView) row.findViewById(R.id.image1)).getDrawable() != null
                    && ((ImageView) row.findViewById(R.id.image3)).getDrawable() != null;
        });
        // The ids and labels pair as shown: btn_exit_app_no holds "退出" and btn_exit_app_yes holds
        // "再看看".
        assertEquals("退出", ((TextView) sheet.getDialog().findViewById(R.id.btn_exit_app_no)).getText().toString());
        TextView stay = sheet.getDialog().findViewById(R.id.btn_exit_app_yes);
        assertEquals("再看看", stay.getText().toString());
        stay.performClick();
        idle(300);   // past the 100 ms after which the other button ends the process
        assertFalse(main.isFinishing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("mExitAppDialog"));
        // A second back after closing must show the sheet again, so closing it does not switch the
        // sheet off.
        assertTrue(back(main));
        idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mExitAppDialog") instanceof ExitAppDialog);
    }

    /** Job 13 rule: without the sheet the first back only hints; a press more than 1000 ms later hints again. */
    @Test
    public void doubleBackRuleHintsOnFirstPress() throws Exception {
        // Set before launch so the config the activity reads at startup already carries "0";
        // close() resets it.
        MainActivityTest.server.setExitPopup("0");
        MainActivity main = launch("exit-double", true, true).get();
        idle(1300);
        ShadowToast.reset();
        assertTrue(back(main));
        assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("mExitAppDialog"));
        // Waits 1100 ms of real time, past the 1000 ms window, so the next press is treated as a
        // first press again and adds a second toast.
        Thread.sleep(1100);
        assertTrue(back(main));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
