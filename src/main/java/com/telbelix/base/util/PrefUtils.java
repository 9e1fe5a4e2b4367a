/*
 * Reads and writes the app's default SharedPreferences.
 */
package com.telbelix.base.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Description: 默认 SharedPreferences 的读写
 */
public class PrefUtils extends BaseUtils {

    /**
     * 未保存时为空串，不返回 null
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    /**
     * 未保存时为 false
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void updateSp(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    public static void updateSp(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void clear() {
        // Removes every key, including the TOKEN value that the app's request interceptor sends.
        getSp().edit().clear().apply();
    }

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
