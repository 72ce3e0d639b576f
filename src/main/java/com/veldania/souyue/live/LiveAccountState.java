package com.veldania.souyue.live;

import android.text.TextUtils;

import core.LiveLoginLauncher;

/** Whether the host app has a signed-in user, and whether the video SDK is signed in too. */
public final class LiveAccountState {
    static boolean sdkLogin;

    private LiveAccountState() {
    }

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(LiveLoginLauncher.getUserId());
    }

    public static boolean isLogin() {
        return isUserLogin();
    }

    public static boolean isSdkLogin() {
        return sdkLogin;
    }
}
