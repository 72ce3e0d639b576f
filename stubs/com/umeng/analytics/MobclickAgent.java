package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK (not served by any registry): records nothing. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** onEvent under the SDK's shortened name. */
    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId) {
    }
}
