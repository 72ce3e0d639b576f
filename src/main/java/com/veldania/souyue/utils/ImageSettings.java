package com.veldania.souyue.utils;

/** The picture setting: whether list pictures load away from wifi. */
public final class ImageSettings {
    /** The preference that the picture switch sets; on (pictures load) by default. */
    public static final String KEY_IMAGE_SWITCH = "image_switch";
    private static final ImageSettings instance = new ImageSettings();

    private ImageSettings() {
    }

    public static ImageSettings getInstance() {
        return instance;
    }

    public static boolean isAutoDownload() {
        return PrefsUtil.getBoolean(KEY_IMAGE_SWITCH, true);
    }
}
