package com.veldania.souyue.utils;

import login.LoginChecker;

/** App-wide checks. */
public final class AppUtils {

    private AppUtils() {
    }

    /** A registered user is signed in. */
    public static boolean hasValidUser() {
        return LoginChecker.isLoggedIn();
    }
}
