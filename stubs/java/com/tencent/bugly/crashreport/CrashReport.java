// Stand-in for Bugly's CrashReport (com.tencent.bugly, crash-report service): nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
