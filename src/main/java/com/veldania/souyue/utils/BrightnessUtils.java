/*
 * Turns a 0 to 255 value into the window's brightness fraction and keeps it as a string under
 * "brightness" through PrefsUtil; applyBrightness only forwards to setWindowBrightness.
 */
package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/** The reading brightness (0-255): applied to a screen's window and kept in the settings. */
public final class BrightnessUtils {
    private static final String KEY = "brightness";

    private BrightnessUtils() {
    }

    public static void applyBrightness(Activity activity, int brightness) {
        setWindowBrightness(activity, brightness);
    }

    /** The kept brightness, or -1 for none. */
    public static int getBrightness(Context context) {
        // The stored string is parsed back to an int; a value that is not a whole number throws
        // NumberFormatException.
        return Integer.parseInt(PrefsUtil.getString(KEY, "-1"));
    }

    public static void saveBrightness(Context context, int brightness) {
        PrefsUtil.putString(KEY, String.valueOf(brightness));
    }

    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // A negative value hands control back to the system setting; 128 becomes 128 / 255, about
        // 0.50 of full brightness.
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
