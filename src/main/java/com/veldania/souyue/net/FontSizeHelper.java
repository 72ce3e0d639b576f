/*
 * Static reads of device and user settings that go into request parameters: the device id, the
 * screen width, the font-size key and value, and the app's version, each taken from the
 * application instance at call time.
 */
package com.veldania.souyue.net;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.PrefsUtil;

import screen.ScreenUtils;

/**
 * 设备信息
 */
public final class FontSizeHelper {
    /** The client type the web pages are told. */
    public static final String TYPE = "android";

    private FontSizeHelper() {
    }

    public static String getDeviceId() {
        return DensityUtils.getImei(MainApplication.getInstance());
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth(MainApplication.getInstance());
    }

    /** The name of the font-size parameter of the list requests. */
    public static String getSizeKey() {
        return "fontSize";
    }

    /** The list title's font size (sp) the user chose. */
    public static String getSizeValue() {
        // The stored size is cast, so a fraction is dropped: 17.5 becomes "17".
        return String.valueOf((int) PrefsUtil.getFontSize(MainApplication.getInstance()));
    }

    /** The app's version name. */
    public static String getVersion() {
        MainApplication app = MainApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure of the package lookup yields an empty version instead of an exception.
            return "";
        }
    }
}
