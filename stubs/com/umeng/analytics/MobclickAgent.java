package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK (not served by any registry): records nothing. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Drops the event here, unlike Umeng's MobclickAgent.onEvent, which records it as a custom
     * event for the app's analytics reports.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
