package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;

/**
 * 应用的设置
 */
public class PrefsUtil {
    private static final String FONT_SIZE = "font_size";
    private static PrefsUtil instance;
    private static float fontSize = 17f;

    protected PrefsUtil() {
    }

    public static synchronized PrefsUtil getInstance() {
        if (instance == null) {
            instance = new PrefsUtil();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** 列表标题的字号（sp），load() 后读到最新设置 */
    public static float getFontSize(Context context) {
        return fontSize;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void load() {
        fontSize = prefs().getFloat(FONT_SIZE, 17f);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** 标记该 srpId 的内容有更新 */
    public static void putFlag(String srpId) {
        putBoolean("flag_" + srpId, true);
    }
}
