// Stand-in for BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout, not served): no swipe
// gesture is tracked, so the activity never slides; backward() finishes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    private static List<Class<? extends View>> problemViewClasses;

    private final Activity activity;
    private final Delegate delegate;
    private boolean swipeBackEnable = true;

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        problemViewClasses = problemViewClassList;
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
        return this;
    }

    public boolean isSliding() {
        return false;
    }

    public void backward() {
        activity.finish();
    }
}
