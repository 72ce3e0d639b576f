/*
 * A lazily created singleton over the private "trade" preferences; it holds no state and fetches
 * the preferences from the application on every call.
 */
package com.veldania.souyue.trade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;

/** The pedometer's settings and flags, in the app's "trade" preferences. */
public class TradeSharedPreferences {
    private static TradeSharedPreferences instance;

    private TradeSharedPreferences() {
    }

    public static synchronized TradeSharedPreferences getInstance() {
        if (instance == null) {
            instance = new TradeSharedPreferences();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("trade", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // A key stored under another type throws ClassCastException.
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so the next get already sees the
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
