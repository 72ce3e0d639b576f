/*
 * Static helpers: a sign-in check that asks LoginChecker, and a pay opener that passes the
 * JSClick's url to Navigator.openWebPage with the type "mallPay".
 */
package com.veldania.souyue.utils;

import android.content.Context;

import com.veldania.souyue.module.JSClick;

import login.LoginChecker;

/** App-wide checks. */
public final class AppUtils {

    private AppUtils() {
    }

    /** A registered user is signed in. */
    public static boolean hasValidUser() {
        return LoginChecker.isLoggedIn();
    }

    /** The mall's pay page for the order the page reported. */
    public static void startMallPay(Context context, JSClick click, boolean fromWeb, boolean needLogin) {
        Navigator.openWebPage(context, click.url(), "mallPay", 0);
    }
}
