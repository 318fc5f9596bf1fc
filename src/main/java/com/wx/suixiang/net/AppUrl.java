/*
 * Builds server URLs: HOST reads the suixiang.host system property, defaulting to HTTPS on DOMAIN,
 * and the endpoints append paths to it.
 */
package com.wx.suixiang.net;

public class AppUrl {

    public static final String DOMAIN = "api.app.example";

    public static final String HOST = System.getProperty("suixiang.host", "https://" + DOMAIN + "/suixiang/");

    public static String APP_URL = HOST + "minfo/call.action";

    /**
     * Only when suixiang.host is set does this follow HOST; otherwise it uses a fixed plain-HTTP
     * address.
     */
    public static String APP_FULI_TASK_LOG_REPORT_URL = System.getProperty("suixiang.host") != null ? HOST + "v1/app/content/fltaskUrlLog" : "http://"+ "203.0.113.10" + "/v1/app/content/fltaskUrlLog";

}
