/*
 * Forwards tag and message unchanged to the platform's Log.d.
 */
package com.veldania.souyue.utils;

import android.util.Log;

/** Debug messages. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
