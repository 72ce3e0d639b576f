package com.veldania.souyue.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The settings (other flavours). */
public class SettingActivity extends BaseActivity {
}
