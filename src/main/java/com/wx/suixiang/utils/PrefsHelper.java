/*
 * Reads and writes the app's private preference file suixiang_prefs. Every method opens it through
 * prefs() with the given Context, so any Context of the app reaches the same store. The generic
 * get and put choose the typed accessor from the runtime class of the default or value. A value
 * must therefore be read back with a default of the type it was written with. Writes go through
 * apply(), which updates the in-memory copy at once and saves to disk in the background.
 */
package com.wx.suixiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *         本地存储(SharedPreferences)
 */
public final class PrefsHelper {

    private static final String FILE_NAME = "suixiang_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * 按默认值的类型读取: String, Integer, Boolean, Long, Float
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        // Example: get(ctx, "n", 0) takes the Integer branch, while get(ctx, "n", 0L) takes the
        // Long branch. A default of any other type, or null, falls to getString. If the key was
        // stored as another type, SharedPreferences throws ClassCastException.
        SharedPreferences sp = prefs(context);
        Object value;
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        // Unchecked cast: T comes from the default, so the returned object matches T as long as T
        // is the default's own class.
        return (T) value;
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 按值的类型保存: String, Integer, Boolean, Long, Float
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value reaches the String branch, and putString with null removes the key. Any
        // other object that is not a String fails at the cast with ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void clear(Context context) {
        // Removes every key in suixiang_prefs, not only the keys written through this class.
        prefs(context).edit().clear().apply();
    }
}
