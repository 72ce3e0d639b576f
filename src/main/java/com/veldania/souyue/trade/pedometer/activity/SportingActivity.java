/*
 * Holds flagTime in a static field, one value for the whole process.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;

/** The team sporting screen: only the id of its session is known here. */
public class SportingActivity extends Activity {
    public static String flagTime;
}
