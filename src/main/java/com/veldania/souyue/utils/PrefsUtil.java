/*
 * Reads and writes one private preferences file through the application context, so no caller's
 * context is kept. Writes use apply, which updates the in-memory values at once and saves to disk
 * in the background. The reading font size is the only value cached in a static field. setFontSize
 * writes the name and then calls load, and getFontSize returns the cache, so a stored size takes
 * effect only after load has run once.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.ydypt.module.CloudingConfigBean.CloudingTab;

/**
 * The app's own settings and cached replies, one preferences file. Callers use both the static
 * form and getInstance(), so every member is static.
 */
public final class PrefsUtil {
    private static final String FILE = "souyue_prefs";
    private static final PrefsUtil instance = new PrefsUtil();
    /** The reading font sizes (sp) by the names the settings keep. */
    private static final String[] FONT_NAMES = {"small", "middle", "big"};
    /**
     * Paired with FONT_NAMES by index: small is 15, middle is 17, big is 20.
     */
    private static final float[] FONT_SIZES = {15f, 17f, 20f};
    /**
     * Stays 17 ("middle") until load finds a stored name.
     */
    private static float fontSize = FONT_SIZES[1];

    private PrefsUtil() {
    }

    public static PrefsUtil getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        // Fetched on every call. Android keeps one SharedPreferences object per file name, so the
        // repeated lookup returns the same object.
        return MainApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Clears a flag that tells a screen to reload. */
    public static void clearFlag(String key) {
        putBoolean(key, false);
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

    public static boolean getWifiImageSwitch(Context context) {
        return isImageSwitchOn(context);
    }

    /** Whether the main screen's tab bar has the subscriptions tab. */
    public static boolean hasSubscribeTab() {
        // Walks the application's tab bar config on each call. It returns true at the first tab
        // whose type is "subscribe" and false when the list has none.
        for (CloudingTab tab : MainApplication.getInstance().getTabBarConfigList()) {
            if ("subscribe".equals(tab.getTabType())) {
                return true;
            }
        }
        return false;
    }

    /** The image switch: when on, pictures load only over Wi-Fi. */
    public static boolean isImageSwitchOn(Context context) {
        return getBoolean("image_switch", false);
    }

    /** Reads the reading font size from the settings. */
    public static void load() {
        String name = getString("font_size", FONT_NAMES[1]);
        for (int i = 0; i < FONT_NAMES.length; i++) {
            // A stored name not in FONT_NAMES, such as "huge", matches nothing and leaves fontSize
            // as it was. "big" sets 20.
            if (FONT_NAMES[i].equals(name)) {
                fontSize = FONT_SIZES[i];
            }
        }
    }

    /** Whether the user turned pictures off: the image switch. */
    public static boolean isNoPictureMode(Context context) {
        // getWifiImageSwitch, isImageSwitchOn and isNoPictureMode all read the same "image_switch"
        // key, which defaults to false.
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
        // The key is "flag_" plus the srpId, so srpId "abc" sets "flag_abc". clearFlag takes the
        // full key, so clearing this flag needs "flag_abc", not "abc".
        putBoolean("flag_" + srpId, true);
    }

    /** The srpId of the item the user last subscribed. */
    public static void saveSrpId(String srpId) {
        putString("subscribed_srp_id", srpId);
    }

    /** Keeps the reading font size: "small", "middle" or "big". */
    public static void setFontSize(String size, Context context) {
        putString("font_size", size);
        // apply has already updated the in-memory map, so load sees the new name at once.
        load();
    }

    public static void setImageSwitch(Context context, boolean on) {
        putBoolean("image_switch", on);
    }

    /** The user has opened the subscription options (their hint dot goes). */
    public static void setOptionClicked(boolean clicked) {
        putBoolean("subscribe_option_clicked", clicked);
    }

    /** The subscription push switch's state. */
    public static void setSubSwitchOn(boolean on) {
        putBoolean("subscribe_switch_on", on);
    }

    public static void setWifiImageSwitch(Context context, boolean on) {
        setImageSwitch(context, on);
    }
}
