// Stand-in for the Tencent X5 DownloadListener (com.tencent.smtt, native engine, cannot run here).
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
