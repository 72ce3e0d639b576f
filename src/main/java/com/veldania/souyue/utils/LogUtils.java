package com.veldania.souyue.utils;

import android.content.Context;
import android.util.Log;

/** Log helpers. */
public final class LogUtils {
    private static final String TAG = "souyue";

    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(Context context, String message) {
        Log.e(TAG, message);
    }
}
