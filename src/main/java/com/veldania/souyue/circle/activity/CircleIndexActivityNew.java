/*
 * Hosts CircleIndexFragment in the activity's content area and offers its intent's circle extras
 * as a CloudingTab through getCircleTab. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores the one already added, and adding again would
 * stack a second copy.
 */
package com.veldania.souyue.circle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ydypt.fragment.CircleIndexFragment;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;

/**
 * A circle's own screen, opened with the extras srp_id, interest_id, keyword, interest_name,
 * interest_logo and md5: it shows the circle page (CircleIndexFragment) for that circle.
 */
public class CircleIndexActivityNew extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleIndexFragment()).commit();
        }
    }

    /** The circle as an interest tab: its srpId, keyword and the md5 of the channel to show first. */
    public CloudingConfigBean.CloudingTab getCircleTab() {
        Intent intent = getIntent();
        // Only srp_id, keyword and md5 are read here. An extra that is absent is passed on as
        // null.
        return new CloudingConfigBean.CloudingTab(intent.getStringExtra("srp_id"), intent.getStringExtra("keyword"),
                intent.getStringExtra("md5"));
    }
}
