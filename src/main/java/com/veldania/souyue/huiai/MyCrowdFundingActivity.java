package com.veldania.souyue.huiai;

import com.veldania.souyue.bases.BaseActivity;

/** The user's donations (Huiai flavour). */
public class MyCrowdFundingActivity extends BaseActivity {
}
