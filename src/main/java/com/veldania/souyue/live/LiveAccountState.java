/*
 * Static flags for the live module. The host flag is set from the room's anchor id, and the SDK
 * flag once the video SDK is signed in. User login is read from LiveLoginLauncher on every call
 * rather than stored.
 */
package com.veldania.souyue.live;

import android.text.TextUtils;

import core.LiveLoginLauncher;

/** Whether the host app has a signed-in user, and whether the video SDK is signed in too. */
public final class LiveAccountState {
    /**
     * Package-private, so classes in the live package can set it directly as well as through
     * setSdkLogin.
     */
    static boolean sdkLogin;
    private static boolean anchor;

    private LiveAccountState() {
    }

    /** Whether the signed-in user hosts the live now open. */
    public static boolean isAnchor() {
        return anchor;
    }

    public static boolean isHost() {
        return isAnchor();
    }

    public static boolean isUserLogin() {
        // A null or empty user id counts as signed out.
        return !TextUtils.isEmpty(LiveLoginLauncher.getUserId());
    }

    public static boolean isLogin() {
        return isUserLogin();
    }

    public static boolean isSdkLogin() {
        return sdkLogin;
    }

    public static void setAnchor(boolean anchor) {
        LiveAccountState.anchor = anchor;
    }

    public static void setSdkLogin(boolean sdkLogin) {
        LiveAccountState.sdkLogin = sdkLogin;
    }
}
