package com.veldania.souyue.GreenChina;

import com.veldania.souyue.bases.BaseActivity;

/** The user's balance. */
public class MyAccountActivity extends BaseActivity {
}
