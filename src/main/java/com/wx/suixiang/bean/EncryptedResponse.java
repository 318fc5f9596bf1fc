package com.wx.suixiang.bean;

/**
 * A TaskCallResponse whose body, when retCode is "ok", is 3DES ciphertext of the result JSON.
 */
public class EncryptedResponse extends TaskCallResponse {
}
