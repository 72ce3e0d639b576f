/*
 * Reuses the circle page for a keyword's search result by copying the "srpId" extra into "srp_id"
 * before the parent's onCreate reads the intent.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;

import com.veldania.souyue.circle.activity.CircleIndexActivityNew;

/** The search result page of a keyword (extras "keyword", "srpId"): that keyword's circle page with its channels. */
public class SRPActivity extends CircleIndexActivityNew {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("srp_id", getIntent().getStringExtra("srpId"));
        super.onCreate(savedInstanceState);
    }
}
