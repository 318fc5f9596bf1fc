/*
 * Carries only umengShareId and does not extend BaseResponse, so it has no ret to check.
 */
package com.wx.suixiang.net.response;

/**
 * Reply of the share info request (mobile/call.action).
 */
public class ShareInfoResponse {

    private String umengShareId;

    public String getUmengShareId() {
        return umengShareId;
    }
}
