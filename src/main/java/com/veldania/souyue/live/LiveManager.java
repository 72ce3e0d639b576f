package com.veldania.souyue.live;

import android.content.Context;
import android.util.Log;

/** The live module's entry. The live-module issue brings its screens and the host's callback. */
public final class LiveManager {
    private static LiveManager instance;

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /** The user the live screens act for. */
    public static void setUser(String uid, String token, String name) {
        Log.i("LiveManager", "live user " + uid);
    }

    /** Opens the live list. */
    public void start(Context context) {
        Log.i("LiveManager", "no live list in this build");
    }
}
