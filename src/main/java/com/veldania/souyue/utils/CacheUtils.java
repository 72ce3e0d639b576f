/*
 * init only runs refresh, whose body is empty, so neither call changes anything.
 */
package com.veldania.souyue.utils;

import android.content.Context;

/** The circle pages' cache. */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static void init(Context context) {
        refresh(context);
    }

    /** Called once a circle's channels arrive; the pages keep no disk cache in this build, so there is nothing to renew. */
    public static void refresh(Context context) {
    }
}
