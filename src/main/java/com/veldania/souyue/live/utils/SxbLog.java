/*
 * Passes error messages straight to Android's Log.e with the caller's tag.
 */
package com.veldania.souyue.live.utils;

import android.util.Log;

public final class SxbLog {

    private SxbLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
