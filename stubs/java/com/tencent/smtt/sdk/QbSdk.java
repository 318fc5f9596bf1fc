// Stand-in for the Tencent X5 QbSdk (com.tencent.smtt, native engine, cannot run here): no X5
// core is loaded, so initialisation reports at once that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // onCoreInitFinished is never called here, unlike the X5 SDK.
        callback.onViewInitFinished(false);
    }
}
