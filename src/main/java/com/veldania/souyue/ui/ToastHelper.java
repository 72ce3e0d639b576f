package com.veldania.souyue.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局只保留一个 toast：makeText 准备，show 显示
 */
public final class ToastHelper {
    private static Toast toast;

    private ToastHelper() {
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void makeText(Context context, int resId, int duration) {
        makeText(context, context.getString(resId), duration);
    }

    public static void makeText(Context context, String text, int duration) {
        cancel();
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public static void show(Context context, String text, int duration) {
        makeText(context, text, duration);
        show();
    }
}
