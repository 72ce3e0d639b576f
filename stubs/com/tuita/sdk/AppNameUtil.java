package com.tuita.sdk;

import android.content.Context;

/**
 * Stand-in for the tuita push/IM SDK's app-name helper (the SDK is not served by any registry):
 * the app's English name from its resources.
 */
public final class AppNameUtil {

    private AppNameUtil() {
    }

    public static String getAppName(Context context) {
        return context.getString(context.getResources().getIdentifier("app_en_name", "string", context.getPackageName()));
    }
}
