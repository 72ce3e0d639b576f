/*
 * Holds one shared instance, yet the check is static: list pictures load automatically exactly
 * when PrefsUtil does not report no-picture mode for the application.
 */
package com.veldania.souyue.utils;

import com.veldania.souyue.MainApplication;

/** The picture setting: whether list pictures load away from wifi (not in no-picture mode). */
public final class ImageSettings {
    private static final ImageSettings instance = new ImageSettings();

    private ImageSettings() {
    }

    public static ImageSettings getInstance() {
        return instance;
    }

    public static boolean isAutoDownload() {
        return !PrefsUtil.isNoPictureMode(MainApplication.getInstance());
    }
}
