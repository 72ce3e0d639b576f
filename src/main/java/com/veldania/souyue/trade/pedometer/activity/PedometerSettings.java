/*
 * Reads and writes pedometer settings as strings in the trade preferences; numbers are parsed on
 * each call, so a changed value is seen without reloading this object.
 */
package com.veldania.souyue.trade.pedometer.activity;

import com.veldania.souyue.trade.util.TradeSharedPreferences;

/** The pedometer's settings as the service and the notifiers read them. */
public class PedometerSettings {
    private final TradeSharedPreferences mSettings;

    public PedometerSettings(TradeSharedPreferences settings) {
        mSettings = settings;
    }

    /** Step length in cm. */
    public float getStepLength() {
        // Default 70 cm; a stored value that is not a number throws NumberFormatException.
        return Float.valueOf(mSettings.getString("step_length", "70"));
    }

    /** Body weight in kg. */
    public float getBodyWeight() {
        return Float.valueOf(mSettings.getString("body_weight", "60"));
    }

    public boolean isRunning() {
        return "running".equals(mSettings.getString("exercise_type", "walking"));
    }

    public boolean wakeAggressively() {
        // wake_up and keep_screen_on share the operation_level key, so at most one holds; the
        // default run_in_background turns both off.
        return "wake_up".equals(mSettings.getString("operation_level", "run_in_background"));
    }

    public boolean keepScreenOn() {
        return "keep_screen_on".equals(mSettings.getString("operation_level", "run_in_background"));
    }

    public void saveServiceRunningWithTimestamp(boolean running) {
        mSettings.putString("service_running", running + "");
        // last_seen is the write time in ms, as text; the null-timestamp variant stores "0".
        mSettings.putString("last_seen", System.currentTimeMillis() + "");
    }

    public void saveServiceRunningWithNullTimestamp(boolean running) {
        mSettings.putString("service_running", running + "");
        mSettings.putString("last_seen", "0");
    }

    public void clearServiceRunning() {
        saveServiceRunningWithNullTimestamp(false);
    }
}
