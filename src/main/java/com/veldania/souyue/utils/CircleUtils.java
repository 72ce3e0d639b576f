package com.veldania.souyue.utils;

/** The circles the user joined on this device. */
public final class CircleUtils {

    private CircleUtils() {
    }

    /** Keeps a joined circle's id under its name. */
    public static void save(String name, String interestId) {
        PrefsUtil.putString("circle_" + name, interestId);
    }
}
