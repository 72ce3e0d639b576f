/*
 * Main activity whose getCurrentTab always returns 0, so every caller that asks for the current
 * tab gets the first.
 */
package com.souyue.special.activity;

import android.support.v4.app.FragmentActivity;

/** The main screen of the special-app flavour (AppConfig.SPECIAL_APP). */
public class MainAppCompatActivity extends FragmentActivity {

    /** This flavour's main screen shows one page, the first tab's. */
    public int getCurrentTab() {
        return 0;
    }
}
