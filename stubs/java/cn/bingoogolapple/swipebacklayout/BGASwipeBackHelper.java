// Stand-in for BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout, not served): no swipe
// gesture is tracked, so the activity never slides; backward() finishes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    private final Activity activity;

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    /**
     * isSliding always returns false in this stub, unlike the library, which reports a swipe in
     * progress.
     */
    public boolean isSliding() {
        return false;
    }

    public void backward() {
        activity.finish();
    }
}
