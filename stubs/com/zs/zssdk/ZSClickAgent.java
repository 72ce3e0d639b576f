package com.zs.zssdk;

import java.util.HashMap;

import android.content.Context;

import java.util.Map;

/** Stand-in for the vendor click-analytics SDK (not served by any registry): records nothing. */
public final class ZSClickAgent {

    private ZSClickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onEvent(Context context, String event, HashMap<String, String> params) {
    }
}
