/*
 * Keeps a static list of activities in the order pushActivity was called. popActivity removes the
 * first equal entry, so an activity pushed twice needs two pops.
 */
package com.wx.suixiang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 *         打开中的页面栈
 */
public final class ActivityHelper {

    private static final List<Activity> activities = new ArrayList<>();

    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        activities.remove(activity);
    }
}
