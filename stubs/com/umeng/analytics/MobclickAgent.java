package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (an outside service): events are accepted and not sent.
 * "a" is the SDK's obfuscated name for onEvent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void a(Context context, String event) {
        onEvent(context, event);
    }

    public static void onEvent(Context context, String event) {
    }
}
