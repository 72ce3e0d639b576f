/*
 * Turns cookie acceptance on, sets "token=" plus the user's token for the url and flushes the
 * store; call it before loading the url so the first request carries the cookie.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.webkit.CookieManager;

/** Hands the signed-in user to web pages: the token as a cookie of the page's address. */
public final class CookieUtils {

    private CookieUtils() {
    }

    public static void syncCookie(Context context, String url) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, "token=" + UserManager.getInstance().getToken());
        manager.flush();
    }
}
