package com.veldania.souyue.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import com.veldania.souyue.MainApplication;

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

    public static int getScreenHeight() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /** 有能处理该 intent 的应用 */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
