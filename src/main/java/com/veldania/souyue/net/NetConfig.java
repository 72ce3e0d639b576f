/*
 * Gives web pages the reading font size from the user's preferences, loading them first; the size
 * is cast to int, so 18.5 becomes 18.
 */
package com.veldania.souyue.net;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.PrefsUtil;

/** What the app tells its web pages about the reader's settings. */
public final class NetConfig {

    private NetConfig() {
    }

    /** The reading font size in sp, for the pages' changeFontSize. */
    public static int getFontSize() {
        PrefsUtil.load();
        return (int) PrefsUtil.getFontSize(MainApplication.getInstance());
    }
}
