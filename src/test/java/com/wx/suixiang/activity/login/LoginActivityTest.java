/*
 * Robolectric test that resolves the manifest's launch activity the way a home-screen launch does,
 * finds it to be LoginActivity, and checks that the phone-login button's visibility depends on
 * whether the app has been launched before within the same test.
 */
package com.wx.suixiang.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wx.suixiang.R;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.base.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Looks up the launcher through the package's launch intent instead of naming LoginActivity,
     * so the manifest entry is under test too; setup() runs create, start and resume.
     */
    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Job 1: the app starts from the manifest and the launcher is the login screen, phone login hidden at first. */
    @Test
    public void appStartsOnLoginScreenWithPhoneLoginHiddenOnFirstInstall() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The application's static context must be the same instance Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.mappContext);
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        assertTrue(first.findViewById(R.id.login_wx_btn).isShown());
        // INVISIBLE rather than GONE: the phone button keeps its space on the first launch.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.login_sj_btn).getVisibility());

        // The only difference from the first launch is that the first one has already run, so
        // whatever it recorded makes this button visible.
        Activity second = launch();
        assertEquals(View.VISIBLE, second.findViewById(R.id.login_sj_btn).getVisibility());
    }
}
