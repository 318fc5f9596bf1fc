// Stand-in for the Tencent X5 ValueCallback (com.tencent.smtt, native engine, cannot run here):
// the system ValueCallback, so it can be handed straight to the system WebView and CookieManager.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
