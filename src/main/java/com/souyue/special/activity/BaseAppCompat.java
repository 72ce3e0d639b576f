/*
 * Base activity holding StatusBarHelper, a non-instantiable class whose getStatusBarHeight only
 * forwards the given context to LogUtils.getStatusBarHeight.
 */
package com.souyue.special.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.veldania.souyue.utils.LogUtils;

/** The base of the special-app flavour's screens. */
public class BaseAppCompat extends FragmentActivity {

    public static final class StatusBarHelper {

        private StatusBarHelper() {
        }

        public static int getStatusBarHeight(Context context) {
            return LogUtils.getStatusBarHeight(context);
        }
    }
}
