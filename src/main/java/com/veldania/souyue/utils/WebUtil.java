/*
 * Hands the page's address to CookieUtils.syncCookie. Callers run it before the page loads.
 */
package com.veldania.souyue.utils;

import android.content.Context;

/** Web page helpers. */
public final class WebUtil {

    private WebUtil() {
    }

    /** Readies the address for loading: the page gets the user's cookie. */
    public static void prepareUrl(Context context, String url) {
        CookieUtils.syncCookie(context, url);
    }
}
