/*
 * Counts activities between onActivityStarted and onActivityStopped. It notifies every added
 * listener when the count goes from 0 to 1 (foreground) or back to 0 (background); the other
 * lifecycle callbacks do nothing. init returns a fresh tracker on each call, with its own count
 * and listeners.
 */
package com.wx.suixiang.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 *         按可见页面的数量判断应用在前台还是后台, 需注册为Application的页面生命周期回调
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Listeners keep insertion order and are not deduplicated, so a listener added twice is called
     * twice.
     */
    private final List<AppForegroundListener> listeners = new ArrayList<>();
    //已start未stop的页面数
    private int startedCount;

    public static AppForegroundTracker init(Application application) {
        return new AppForegroundTracker();
    }

    public void addListener(AppForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Moving from screen A to screen B starts B before A stops, so the count goes 1, 2, 1 and
        // neither callback fires. Only stopping the last visible screen brings the count to 0.
        startedCount++;
        if (startedCount == 1) {
            for (AppForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
