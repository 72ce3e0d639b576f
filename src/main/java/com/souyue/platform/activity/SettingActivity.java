package com.souyue.platform.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The settings. */
public class SettingActivity extends BaseActivity {
}
