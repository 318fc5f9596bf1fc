// Stand-in for the Tencent X5 CookieManager (com.tencent.smtt, native engine, cannot run here):
// passes through to the system android.webkit.CookieManager used by the stand-in WebView.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private static android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback);
    }

    public void removeSessionCookie() {
        system().removeSessionCookies(null);
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        system().removeSessionCookies(callback);
    }

    public void flush() {
        system().flush();
    }
}
