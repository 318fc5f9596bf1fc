/*
 * Checks which popup the main screen raises after its startup config, for different users and
 * server states against the shared backend. Each test launches one or more activities and finds
 * dialogs through dialog() by fragment tag. It reads the dialogs' views and clicks their buttons
 * to follow the sign-share and update-download flows. The results are checked in started intents,
 * toasts and the DownloadManager shadow. The server's release version is shared state that tests
 * raise before launching; @After sets it back to 0 so later launches show no update dialog.
 */
package com.wx.suixiang.activity.main;

import static com.wx.suixiang.activity.main.MainActivityTest.idle;
import static com.wx.suixiang.activity.main.MainActivityTest.launch;
import static com.wx.suixiang.activity.main.MainActivityTest.overlay;
import static com.wx.suixiang.activity.main.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.activity.dialog.NewUserRewardDialog;
import com.wx.suixiang.widget.NewUserTaskDialog;
import com.wx.suixiang.widget.UpdateAppDialog;
import com.wx.suixiang.widget.UserSignDialog;
import com.wx.suixiang.widget.UserSignShareDialog;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPopupsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Shares MainActivityTest's backend, so release-version changes made here reach the same
        // server those tests use.
        MainActivityTest.backend();
    }

    @After
    public void close() {
        // Reset before the shared close so an update test's raised version cannot make the next
        // launch show the update dialog.
        MainActivityTest.server.setReleaseVersion(0);
        new MainActivityTest().close();
    }

    static DialogFragment dialog(MainActivity main, String tag) {
        // Returns null when no fragment has the tag, which is how the tests assert that a popup
        // did not appear.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Job 8: new user gets the red packet; then the sign dialog; signed today gets the task popup. */
    @Test
    public void popupAfterConfigFollowsServerState() throws Exception {
        MainActivity fresh = launch("pop-new", false, false).get();
        idle(1300);
        // The new-user red packet is an activity, not a fragment, so it is found among the started
        // intents, with "xrhb" as its type extra.
        Intent red = started(fresh, NewUserRewardDialog.class);
        assertNotNull(red);
        assertEquals("xrhb", red.getStringExtra("type"));
        assertNull(dialog(fresh, "userSignDialog"));

        MainActivity opened = launch("pop-opened", true, false).get();
        idle(1300);
        DialogFragment sign = dialog(opened, "userSignDialog");
        assertTrue(sign instanceof UserSignDialog);
        // The sign dialog's seventh-day cell shows the server's text, proving the dialog was
        // filled from the response.
        assertEquals("第7天", ((TextView) sign.getDialog().findViewById(R.id.user_sign_dialog_item_day_07)).getText().toString());
        assertNull(started(opened, NewUserRewardDialog.class));

        MainActivity signed = launch("pop-signed", true, true).get();
        idle(1300);
        assertNull(dialog(signed, "userSignDialog"));
        // A user already signed today gets the task dialog instead of the sign dialog.
        assertTrue(dialog(signed, "userTaskDialog") instanceof NewUserTaskDialog);
    }

    /** Job 8 rule: only a release above versionCode 1 shows the update dialog, and then nothing else. */
    @Test
    public void newerReleaseShowsOnlyTheUpdateDialog() throws Exception {
        // Release 1 is not above versionCode 1, so startup falls through to the usual sign dialog.
        MainActivityTest.server.setReleaseVersion(1);
        MainActivity same = launch("pop-same", true, false).get();
        idle(1600);
        assertNull(dialog(same, "updateAppDialog"));
        assertNotNull(dialog(same, "userSignDialog"));

        MainActivityTest.server.setReleaseVersion(2);
        // Uses the same launch flags as the new-user case above, yet with release 2 neither the
        // red packet nor the sign dialog appears, because the update dialog takes the place of
        // every other popup.
        MainActivity older = launch("pop-update", false, false).get();
        idle(1600);
        DialogFragment update = dialog(older, "updateAppDialog");
        assertTrue(update instanceof UpdateAppDialog);
        assertEquals("修复已知问题", ((TextView) update.getDialog().findViewById(R.id.dialog_update_app_msg)).getText().toString());
        assertNull(dialog(older, "userSignDialog"));
        assertNull(started(older, NewUserRewardDialog.class));
    }

    /** Job 9: sign in, share the poster, come back: the sign share reward shows as the overlay. */
    @Test
    public void dailySignSharePosterThenReward() throws Exception {
        MainActivityTest.keepStoragePaths();
        ActivityController<MainActivity> c = launch("pop-sign", true, false);
        MainActivity main = c.get();
        idle(1300);
        // The one-key button signs in; the share dialog follows only after the sign response,
        // hence the polling wait.
        dialog(main, "userSignDialog").getDialog().findViewById(R.id.user_sign_dialog_btn_one_key).performClick();
        TestBackend.waitFor(() -> dialog(main, "userSignShareDialog") != null);
        UserSignShareDialog share = (UserSignShareDialog) dialog(main, "userSignShareDialog");
        // Lets the share dialog's pending work run so its button and content text are set before
        // they are read.
        idle(0);
        assertEquals("分享到朋友圈再领10金币",
                ((TextView) share.getDialog().findViewById(R.id.signshare_btn_text)).getText().toString());
        assertTrue(((TextView) share.getDialog().findViewById(R.id.signshare_content_text)).getText().toString().endsWith("\n分享后奖励立即到账，每天1次/人"));
        share.getDialog().findViewById(R.id.signshare_btn).performClick();
        // The share click shows this toast before the chooser is started, so the chooser is
        // searched only after the toast.
        TestBackend.waitFor(() -> "正在拉起微信...稍等".equals(ShadowToast.getTextOfLatestToast()));
        idle(0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Skips other started intents queued before the share chooser; if none is a chooser the
        // loop ends at null and the assertion fails.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(chooser);
        // Pausing and resuming stands for coming back from the share target; the 10-coin reward
        // overlay is expected only after the resume.
        c.pause().resume();
        TestBackend.waitFor(() -> overlay(main, "10") != null);
    }

    /** Job 11: "update now" asks for storage first; once granted the release apk is downloaded. */
    @Test
    public void updateDownloadAsksStoragePermissionFirst() throws Exception {
        MainActivityTest.server.setReleaseVersion(2);
        MainActivity main = launch("pop-download", true, false).get();
        idle(1600);
        // Pressing "update now" without storage permission must only ask for it.
        dialog(main, "updateAppDialog").getDialog().findViewById(R.id.dialog_update_app_btn).performClick();
        idle(0);
        // Exactly one permission is requested, and nothing is downloaded before the result
        // arrives.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Simulates the user granting the request with code 1025; the request count below shows
        // the activity acts on this result.
        main.onRequestPermissionsResult(1025, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // One grant gives exactly one enqueued download, not one per click or retry.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The download URI is the server's base URL plus apk/suixiang.apk, taken from the release
        // the server reported.
        assertEquals(MainActivityTest.server.baseUrl() + "apk/suixiang.apk",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    /** Job 11 rule: with storage granted the dialog downloads itself, toasts and starts the installer. */
    @Test
    public void grantedStorageDownloadsAndInstalls() throws Exception {
        MainActivityTest.keepStoragePaths();
        // Granted before launch so the dialog finds the permission already held and downloads
        // without asking; finally revokes it whatever the outcome.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            MainActivityTest.server.setReleaseVersion(2);
            MainActivity main = launch("pop-install", true, false).get();
            idle(1600);
            dialog(main, "updateAppDialog").getDialog().findViewById(R.id.dialog_update_app_btn).performClick();
            // The "下载成功" toast marks the finished download; the install intent is looked up only
            // after it.
            TestBackend.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The installer is started from the application context, so the application's started
            // intents are scanned for the apk MIME type.
            while (install != null && !"application/vnd.android.package-archive".equals(install.getType())) {
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
