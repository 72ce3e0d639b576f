package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;

/**
 * The app's own settings and cached replies, one preferences file. Callers use both the static
 * form and getInstance(), so every member is static.
 */
public final class PrefsUtil {
    private static final String FILE = "souyue_prefs";
    private static final PrefsUtil instance = new PrefsUtil();

    private PrefsUtil() {
    }

    public static PrefsUtil getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /** Whether the user turned pictures off. */
    public static boolean isNoPictureMode(Context context) {
        return getBoolean("no_picture_mode", false);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
