package com.veldania.souyue.activity;

import android.os.Bundle;

import com.veldania.souyue.bases.BaseActivity;

/** The search result page of a keyword (extras "keyword", "srpId"). */
public class SRPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("keyword"));
    }
}
