package com.facebook.drawee.uil;

import android.content.Context;

import com.facebook.drawee.view.f_2;

/**
 * Stand-in for the image SDK's second set of obfuscated option presets: b(ctx, res) goods, d(ctx,
 * res) head, e(ctx, res) big head; the same presets as f_2.
 */
public final class g_2 {

    private g_2() {
    }

    public static f_2 b(Context context, int placeholder) {
        return f_2.a(context, placeholder);
    }

    public static f_2 d(Context context, int placeholder) {
        return f_2.c(context, placeholder);
    }

    public static f_2 e(Context context, int placeholder) {
        return f_2.c(context, placeholder);
    }
}
