/*
 * Runs the app under Robolectric from a plain main method. JUnitCore runs the nested Launch class,
 * each failure prints its stack trace, and the exit code is 0 only when every test passed. Launch
 * starts TestBackend once before its test. The test then finds the launcher Activity from the
 * manifest's launch intent and drives it through setup(). Finally it prints every visible
 * non-empty text in the view tree and renders the decor view into a 1080×1920 PNG under target/.
 */
package com.wx.suixiang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the backend stand-in up, the app pointed at it, MyApplication created from the
 * manifest, the launcher started as a user would, its texts printed and its screen written to a PNG.
 */
public final class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // System.exit ends the process with the result even if threads started by the app or
        // TestBackend are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric hosts the app; this is its one run. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @BeforeClass
        public static void backend() throws Exception {
            // Runs once before the test and prints the base URL TestBackend listens on.
            System.out.println("backend stand-in at " + TestBackend.start().baseUrl());
        }

        @Test
        public void start() throws Exception {
            android.content.Context app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // The launch intent comes from the manifest's launcher entry, so the run follows
            // manifest changes without naming the Activity.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the Activity through create, start, post-create, resume and visible,
            // as a user launch would.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("launcher: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The view is measured and laid out at 1080×1920 so the picture has a fixed size,
            // whatever Robolectric's default screen is.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // The class's native graphics mode is what makes draw produce real pixels in the
            // bitmap.
            root.draw(new Canvas(bitmap));
            // The path is relative, so target/ must exist under the working directory or
            // FileOutputStream throws.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        }

        private static void printTexts(View view) {
            // A hidden or gone view is skipped along with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Any TextView subclass counts, including buttons and edit fields.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
