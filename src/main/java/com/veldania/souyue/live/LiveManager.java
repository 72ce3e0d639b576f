package com.veldania.souyue.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The live module's entry: the host opens the live screens through it. */
public final class LiveManager {
    private static LiveManager instance;

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /** Enters a live room (a meeting live may ask for its password). */
    public void enterLive(Context context, String liveId, String image, String password, boolean needPassword) {
        Intent intent = new Intent().setClassName(context, "com.veldania.souyue.live.activity.LiveActivity");
        intent.putExtra("liveId", liveId).putExtra("image", image).putExtra("password", password)
                .putExtra("needPassword", needPassword);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
