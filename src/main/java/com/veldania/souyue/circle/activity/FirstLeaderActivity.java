/*
 * Activity with no layout of its own that opens the login screen with false and finishes in
 * onCreate, so it never stays on screen.
 */
package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.os.Bundle;

import com.souyue.platform.utils.ActivityLauncher;

/** The guide for a signed-out user who opens a circle from outside the app: it leads to the sign-in. */
public class FirstLeaderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLauncher.openLogin(this, false);
        finish();
    }
}
