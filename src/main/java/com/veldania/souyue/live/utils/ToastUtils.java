/*
 * Shows short toasts from either text or a string resource. The resource form looks up the string
 * and then uses the text form, and showToast only forwards to show.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
