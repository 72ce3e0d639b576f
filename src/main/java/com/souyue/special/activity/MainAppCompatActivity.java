package com.souyue.special.activity;

import android.support.v4.app.FragmentActivity;

/** The main screen of the special-app flavour (AppConfig.SPECIAL_APP). */
public class MainAppCompatActivity extends FragmentActivity {
}
