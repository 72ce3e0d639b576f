package com.veldania.souyue.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.veldania.souyue.MainApplication;

/**
 * 日志与设备工具
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static int getScreenHeight() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /** 有能处理该 intent 的应用 */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void logError(Context context, String message) {
        Log.e(context.getClass().getSimpleName(), message);
    }
}
