package com.zs.zssdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the vendor's click analytics SDK (an outside service): events are accepted and not
 * sent.
 */
public final class ZSClickAgent {

    private ZSClickAgent() {
    }

    public static void onEvent(Context context, String event, HashMap<String, String> params) {
    }
}
