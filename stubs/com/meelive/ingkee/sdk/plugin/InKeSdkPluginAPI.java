package com.meelive.ingkee.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.meelive.ingkee.sdk.plugin.entity.UserInfo;

/**
 * Stand-in for the Inke live-video plug-in (a live-video service served by no registry): starting
 * it only logs the user it was started for.
 */
public final class InKeSdkPluginAPI {

    private InKeSdkPluginAPI() {
    }

    public static void start(Context context, UserInfo user, String channel) {
        Log.i("InKeSdkPluginAPI", "no live plug-in in this build; user " + user.uId);
    }
}
