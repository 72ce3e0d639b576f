package com.veldania.souyue.GCTV.activity;

import com.veldania.souyue.bases.BaseActivity;

/** Search among the stars. */
public class GCTVSearchActivity extends BaseActivity {
}
