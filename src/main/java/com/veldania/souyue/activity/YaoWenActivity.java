/*
 * Reuses the module tab page for a channel's top news by copying "channel_id" into "ModuleUuid"
 * and "interest_name" into "ModuleTitle" before the parent's onCreate reads them.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;

import com.veldania.souyue.ydypt.activity.SouyueTabActivity;

/** The top news of a channel (extras "interest_name" and "channel_id"): the channel's balls under its name, as a module shows its own. */
public class YaoWenActivity extends SouyueTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("ModuleUuid", getIntent().getStringExtra("channel_id"))
                .putExtra("ModuleTitle", getIntent().getStringExtra("interest_name"));
        super.onCreate(savedInstanceState);
    }
}
