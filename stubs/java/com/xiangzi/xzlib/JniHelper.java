// Stand-in for the private native helper com.xiangzi.xzlib.JniHelper: the task token is the first
// 24 characters of the lowercase hex SHA-256 of "suixiang-task:" + the stored openid
// (SharedPreferences "suixiang_prefs", key "openid", "" if absent), as the backend computes it.
package com.xiangzi.xzlib;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JniHelper {
    public String getUserToken(Context context) {
        String openid = context.getSharedPreferences("suixiang_prefs", Context.MODE_PRIVATE).getString("openid", "");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("suixiang-task:" + openid).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 24);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
