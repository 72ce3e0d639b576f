package com.souyue.platform.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The user's own details. */
public class Mine_ItemActivity_souyue extends BaseActivity {
}
