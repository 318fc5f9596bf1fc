// Stand-in for JPush's JPushInterface (cn.jpush.android, push service, not served): no push
// connection is made; init, debug mode, alias and tags are accepted and nothing is sent.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getStringTags(Set<String> tags) {
        return String.join(",", tags);
    }
}
