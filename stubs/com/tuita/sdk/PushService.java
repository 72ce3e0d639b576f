package com.tuita.sdk;

import android.content.Context;

/**
 * Stand-in for the tuita SDK's push service (the maker's own SDK, not served): starting it opens
 * the IM stand-in's local store; there is no push connection.
 */
public final class PushService {

    private PushService() {
    }

    public static void ensureStarted(Context context) {
        TuitaIMManager.getInstance(context);
    }
}
