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

    private static final String FONT_SIZE = "font_size";

    private static float fontSize = 17f;

    /** 列表标题的字号（sp），load() 后读到最新设置 */
    public static float getFontSize(Context context) {
        return fontSize;
    }

    public static void load() {
        fontSize = prefs().getFloat(FONT_SIZE, 17f);
    }

    /** 标记该 srpId 的内容有更新 */
    public static void putFlag(String srpId) {
        putBoolean("flag_" + srpId, true);
    }
}
