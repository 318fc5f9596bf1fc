/*
 * Static helpers shared across screens: short toasts, status-bar and screen sizes, dp-to-pixel
 * conversion, manifest channel, version code and name, device brand and model, permission-result
 * checks, and login state from the stored open id. It also builds intents that open the app's
 * notification settings or hand a link to another app. Methods that take no Context use
 * MyApplication.mappContext and depend on that field being set. The network and install checks
 * delegate to NetworkUtils and PackageUtils.
 */
package com.wx.suixiang.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.wx.suixiang.base.MyApplication;

/**
 *         吐司及应用、版本、渠道、屏幕、权限相关的工具
 */
public final class ToastUtils {

    private static final String TAG = "ToastUtils";

    /**
     * The application context lets a toast show from code that has no Activity; every message uses
     * LENGTH_SHORT.
     */
    public static void show(String msg) {
        Toast.makeText(MyApplication.mappContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    //没有网络
    public static void showNoNetwork() {
        show("网络不可用,请检查网络设置");
    }

    //状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name. Identifier 0 means there is no
        // such resource, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    //屏幕宽高 {宽, 高}
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density rather than an Activity's, and rounds half up. Example:
        // with density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    //渠道, 取自清单的meta-data CHANNEL
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled. The CHANNEL value may be parsed
            // as a number or a string, so it is read as Object and turned into text with
            // toString().
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the manifest has no CHANNEL entry or the package lookup
        // throws.
        return "";
    }

    public static int getVersionCode() {
        Context context = MyApplication.mappContext;
        try {
            // Reads the app's own package; 0 is returned only if the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    //版本名
    public static String getAppVerName() {
        Context context = MyApplication.mappContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    //权限是否全部授予
    public static boolean isAllGranted(int[] grantResults) {
        // An empty result array, which the platform delivers when a permission request is
        // interrupted, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        // Example: {GRANTED, DENIED} returns false at the second entry, while {GRANTED, GRANTED}
        // runs to the end and returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLoggedIn(Context context) {
        // Logged in means a non-empty open id is stored under AppConfig.keys.openIdKey(). A
        // missing key reads as the empty default and gives false.
        return !"".equals(PrefsHelper.getString(context, AppConfig.keys.openIdKey(), ""));
    }

    public static boolean isNetConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    public static boolean isAppInstalled(String packageName) {
        return PackageUtils.isInstalled(MyApplication.mappContext, packageName);
    }

    //通知是否打开
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    //打开本应用的通知设置
    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        // Android 8.0 and later have a notification-settings screen keyed by package name. Older
        // versions open the app details screen instead, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    //交给系统(其他应用)打开链接
    public static void openUrl(Activity activity, String url) {
        try {
            // ACTION_VIEW lets the system pick any app that handles the URI. If no app can, the
            // exception is only logged and the user sees nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "没有可以打开的应用: " + url);
        }
    }
}
