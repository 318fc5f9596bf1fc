// Stand-in for the Tencent X5 WebChromeClient (com.tencent.smtt, native engine, cannot run
// here): title and progress callbacks of the stand-in WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
