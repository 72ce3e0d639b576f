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
    /** The reading font sizes (sp) by the names the settings keep. */
    private static final String[] FONT_NAMES = {"small", "middle", "big"};
    private static final float[] FONT_SIZES = {15f, 17f, 20f};
    private static float fontSize = FONT_SIZES[1];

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

    /** The reading font size in sp, as of the last load(). */
    public static float getFontSize(Context context) {
        return fontSize;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /** The image switch: when on, pictures load only over Wi-Fi. */
    public static boolean isImageSwitchOn(Context context) {
        return getBoolean("image_switch", false);
    }

    /** Reads the reading font size from the settings. */
    public static void load() {
        String name = getString("font_size", FONT_NAMES[1]);
        for (int i = 0; i < FONT_NAMES.length; i++) {
            if (FONT_NAMES[i].equals(name)) {
                fontSize = FONT_SIZES[i];
            }
        }
    }

    /** Whether the user turned pictures off: the image switch. */
    public static boolean isNoPictureMode(Context context) {
        return isImageSwitchOn(context);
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

    /** 标记该 srpId 的内容有更新 */
    public static void putFlag(String srpId) {
        putBoolean("flag_" + srpId, true);
    }

    /** Keeps the reading font size: "small", "middle" or "big". */
    public static void setFontSize(String size, Context context) {
        putString("font_size", size);
        load();
    }

    public static void setImageSwitch(Context context, boolean on) {
        putBoolean("image_switch", on);
    }
}
