/*
 * dp-to-pixel conversion under three names for one method, plus a lookup of the platform's
 * ANDROID_ID setting.
 */
package com.veldania.souyue.utils;

import android.content.Context;

/** Converts sizes between dp and pixels. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 7 dp at density
        // 1.5 is 10.5 + 0.5 = 11 px, where truncation alone would give 10.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The device's id (the platform's Android id, as no phone id is readable). */
    public static String getImei(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
}
