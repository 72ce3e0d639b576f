package com.facebook.drawee.view;

import android.content.Context;

import ej.c_2;

/**
 * Stand-in for the image SDK's obfuscated option presets (the vendor's Fresco fork, not served by a
 * registry), over Universal Image Loader: a(ctx, res) a plain image with the placeholder res, c(ctx,
 * res) a round head. The options are in field a.
 */
public final class f_2 {
    public final c_2 a;

    public f_2(c_2 options) {
        a = options;
    }

    private static c_2.a_2 builder(int placeholder) {
        return new c_2.a_2().b(true).b(placeholder).c(placeholder).d(placeholder);
    }

    public static f_2 a(Context context, int placeholder) {
        return new f_2(builder(placeholder).a());
    }

    public static f_2 c(Context context, int placeholder) {
        return new f_2(builder(placeholder).a(new em.b_2(1000)).a());
    }
}
