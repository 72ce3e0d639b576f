package com.veldania.souyue.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The user's own details (other flavours). */
public class Mine_ItemActivity extends BaseActivity {
}
