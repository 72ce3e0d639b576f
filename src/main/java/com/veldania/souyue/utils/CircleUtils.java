/*
 * Stores a circle's interest id through PrefsUtil under "circle_" plus the name, so "art" goes to
 * "circle_art"; saving the same name again overwrites, and updateCircle just calls save.
 */
package com.veldania.souyue.utils;

/** The circles the user joined on this device. */
public final class CircleUtils {

    private CircleUtils() {
    }

    public static void updateCircle(String name, String interestId) {
        save(name, interestId);
    }

    /** Keeps a joined circle's id under its name. */
    public static void save(String name, String interestId) {
        PrefsUtil.putString("circle_" + name, interestId);
    }
}
