/*
 * Static helpers: logging under the "souyue" tag or a given one, screen and storage queries, a
 * check that some app can handle an intent, and a per-key refresh throttle. The throttle's times
 * live in a static map for as long as the process runs.
 */
package com.veldania.souyue.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import com.veldania.souyue.MainApplication;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Log helpers. */
public final class LogUtils {
    private static final String TAG = "souyue";
    /** How long a page's data counts as fresh. */
    private static final long REFRESH_INTERVAL = 10 * 60 * 1000;
    /**
     * Last refresh time for each key, held in memory only, so every key counts as stale on its
     * first call after the process starts.
     */
    private static final Map<String, Long> refreshTimes = new HashMap<String, Long>();

    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** The status bar's height in pixels. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, and 0 pixels is returned
        // then.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the external storage is mounted. */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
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
        // Example: a key last refreshed at 1,000,000 ms is refused until 1,600,000 ms. At that
        // moment 600,000 is not below the interval, so the call returns true and the time resets
        // to now.
        if (last != null && now - last < REFRESH_INTERVAL) {
            return false;
        }
        refreshTimes.put(key, now);
        return true;
    }

    public static int getScreenHeight() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /** 有能处理该 intent 的应用 */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones startActivity can pick.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
