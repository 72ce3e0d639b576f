/*
 * Opens the live-publishing screen with the current user's avatar. Also writes module events to
 * the Android log at info level under the LiveRouter tag.
 */
package com.veldania.souyue.live.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.veldania.souyue.live.activity.PublishLiveActivity;
import com.veldania.souyue.live.model.MySelfInfo;

import java.util.HashMap;

/** The live module's routes and its event log. */
public final class LiveRouter {

    private LiveRouter() {
    }

    /** Opens the screen where the user publishes a live. */
    public static void startLive(Activity activity) {
        PublishLiveActivity.invoke(activity, MySelfInfo.getInstance().getAvatar());
    }

    public static void onEvent(Context context, String event, HashMap<String, String> params) {
        // The map is joined through string concatenation, so a null map prints as "null" instead
        // of failing.
        Log.i("LiveRouter", event + " " + params);
    }
}
