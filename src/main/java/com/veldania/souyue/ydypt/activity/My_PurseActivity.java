package com.veldania.souyue.ydypt.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The user's wallet. */
public class My_PurseActivity extends BaseActivity {
}
