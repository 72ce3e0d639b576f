package com.veldania.souyue.net;

import android.provider.Settings;

import com.veldania.souyue.MainApplication;

/**
 * 设备信息
 */
public final class FontSizeHelper {

    private FontSizeHelper() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
