/*
 * Wraps request parameters of any type in a Serializable envelope. The constructor stamps it with
 * app credentials from AppConfig; the version name, version code and channel from ToastUtils; the
 * fixed os "android" and mediaCode "suixiang"; and the user id from UserConfig. Identity fields
 * are final and fixed at construction. Only pars, version, os and vercode can be changed
 * afterwards, through setters.
 */
package com.wx.suixiang.base;

import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.UserConfig;

import java.io.Serializable;

/**
 *         网络请求基础bean
 */
public final class BaseRequest<T> implements Serializable {
    private final String app_id;
    private final String app_token;
    private T pars;
    private String version;
    private String os;
    private int vercode;
    private final String channel;
    private final String mediaCode;
    private final int ver;
    private final String userID;


    public final String getApp_id() {
        return this.app_id;
    }

    public final String getApp_token() {
        return this.app_token;
    }

    public final T getPars() {
        return this.pars;
    }

    public final void setPars(T pars) {
        this.pars = pars;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getOs() {
        return this.os;
    }

    public final void setOs(String os) {
        this.os = os;
    }

    public final int getVercode() {
        return this.vercode;
    }

    public final void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getMediaCode() {
        return this.mediaCode;
    }

    public final int getVer() {
        return this.ver;
    }

    public final String getUserID() {
        return this.userID;
    }

    /**
     * Reads all shared configuration at construction time, so a request object keeps whatever
     * values were current when it was built.
     */
    public BaseRequest( T pars) {
        this.app_id = AppConfig.INSTANCE.getAppId();
        this.app_token = AppConfig.INSTANCE.getAppToken();
        this.pars = pars;
        this.version = ToastUtils.getAppVerName();
        this.os = "android";
        this.vercode = ToastUtils.getVersionCode();
        this.channel = ToastUtils.getChannel(MyApplication.Companion.getMappContext());
        this.mediaCode = "suixiang";
        // ver and vercode both start from the same getVersionCode result. Only vercode can be
        // overwritten later.
        this.ver = ToastUtils.getVersionCode();
        this.userID = UserConfig.INSTANCE.getUserId();
    }
}
