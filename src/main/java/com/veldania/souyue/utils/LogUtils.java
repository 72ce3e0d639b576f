package com.veldania.souyue.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Log helpers. */
public final class LogUtils {
    private static final String TAG = "souyue";
    /** How long a page's data counts as fresh. */
    private static final long REFRESH_INTERVAL = 10 * 60 * 1000;
    private static final Map<String, Long> refreshTimes = new HashMap<String, Long>();

    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(Context context, String message) {
        Log.e(TAG, message);
    }

    public static void showDebugMessage(Context context, String message) {
        Log.d(TAG, message);
    }

    /** Whether the data under the key is older than the refresh interval; if so it counts as refreshed now. */
    public static boolean shouldRefresh(String key) {
        long now = System.currentTimeMillis();
        Long last = refreshTimes.get(key);
        if (last != null && now - last < REFRESH_INTERVAL) {
            return false;
        }
        refreshTimes.put(key, now);
        return true;
    }
}
