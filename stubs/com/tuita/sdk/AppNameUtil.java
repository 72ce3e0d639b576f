package com.tuita.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the tuita push/IM SDK's app-name helper (the SDK is not served by any registry):
 * the app's English name from its resources, and the push token of this install.
 */
public final class AppNameUtil {

    private AppNameUtil() {
    }

    public static String getAppName(Context context) {
        return context.getString(context.getResources().getIdentifier("app_en_name", "string", context.getPackageName()));
    }

    /** The push token of this install: made once, then kept. */
    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tuita", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("token", "");
    }
}
