/*
 * Immutable login values; pwd must already be encrypted when passed in, because nothing here
 * changes it.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the phone login request; pwd is 3DES-encrypted by the caller.
 */
public class LoginMBRequest {

    private final String mobile;
    private final String pwd;
    private final String code;

    public LoginMBRequest(String mobile, String pwd, String code) {
        this.mobile = mobile;
        this.pwd = pwd;
        this.code = code;
    }
}
