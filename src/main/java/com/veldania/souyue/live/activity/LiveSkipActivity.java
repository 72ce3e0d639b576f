/*
 * Pass-through activity that hands the live ID and image from its intent to LiveManager.enterLive
 * and then finishes at once.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.live.LiveManager;

/**
 * 互动直播的中转页：进入直播间后关闭
 */
public class LiveSkipActivity extends Activity {

    public static void invoke(Context context, String liveId, String image) {
        Intent intent = new Intent(context, LiveSkipActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("image", image);
        // A context that is not an Activity has no task to start into, so NEW_TASK is added; from
        // an Activity the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveManager.getInstance().enterLive(this, getIntent().getStringExtra("liveId"),
                getIntent().getStringExtra("image"), "", false);
        // finish runs right after enterLive returns, so this screen does not stay on the back
        // stack.
        finish();
    }
}
