/*
 * Keeps the last toast in one static field so each new toast can cancel the one before it;
 * makeText only builds a toast and show() displays it, so nothing appears until show() follows a
 * makeText.
 */
package com.veldania.souyue.ui;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a new one replaces the one still showing. */
public final class ToastHelper {
    private static Toast toast;

    private ToastHelper() {
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void makeText(Context context, CharSequence text, int duration) {
        cancel();
        // The application context keeps the static field from holding on to the calling activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration);
        show();
    }

    public static void makeText(Context context, int resId, int duration) {
        makeText(context, context.getString(resId), duration);
    }

}
