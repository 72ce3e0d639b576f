/*
 * Formats epoch milliseconds as year-month-day hour:minute in the device's default time zone. A
 * new SimpleDateFormat is made per call, so no formatter instance is shared between threads.
 */
package com.veldania.souyue.live.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播时间显示
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
