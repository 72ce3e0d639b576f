package com.veldania.souyue.ydypt.activity;

import com.veldania.souyue.bases.BaseActivity;

/** The value-added wallet (super-chain flavour). */
public class SuperChainWalletActivity extends BaseActivity {
}
