package com.wx.suixiang.bean;

/**
 * An ApiResponse2 whose body, when retCode is "ok", is 3DES ciphertext of the result JSON.
 */
public class EncryptedResponse extends ApiResponse2 {
}
