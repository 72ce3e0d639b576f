package com.veldania.souyue.activity;

import android.os.Bundle;

import com.veldania.souyue.bases.BaseActivity;

/** The top news of a channel (extra "interest_name"). */
public class YaoWenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("interest_name"));
    }
}
