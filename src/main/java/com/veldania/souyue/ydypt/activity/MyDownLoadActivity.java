package com.veldania.souyue.ydypt.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The user's downloads. */
public class MyDownLoadActivity extends BaseActivity {
}
