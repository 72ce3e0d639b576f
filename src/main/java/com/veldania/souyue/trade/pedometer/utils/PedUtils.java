/*
 * Formats pedometer totals for display: distance rounded half up, time as clock text.
 */
package com.veldania.souyue.trade.pedometer.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class PedUtils {

    /** A distance in km as shown under the day's totals, e.g. "1.25公里". */
    public static String getFormatDistance(float distance) {
        return getScaleNum(distance, 2) + "公里";
    }

    /** The value rounded half up to scale decimals. */
    public static float getScaleNum(float value, int scale) {
        // Going through Float.toString keeps 1.245f as 1.245, so it rounds to 1.25 instead of
        // 1.24; trailing zeros are lost, so 2.50 shows as 2.5.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Milliseconds as "mm:ss" (mode 0) or "HH:mm:ss" (mode 1). */
    public static String getFormatTime(long time, int mode) {
        long seconds = time / 1000;
        if (mode == 1) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Minutes are not wrapped here: 3725000 ms gives "62:05", and "01:02:05" in mode 1.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
