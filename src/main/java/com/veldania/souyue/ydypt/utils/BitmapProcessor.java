/*
 * Reduces an image to one ARGB colour. A bitmap is scaled with filtering down to a single pixel, a
 * colour drawable returns its colour directly, and any other drawable is first drawn into an 8 by
 * 8 bitmap. getMainColor and process pass straight through to the bitmap and drawable forms.
 */
package com.veldania.souyue.ydypt.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** The main colour of a picture: its average, used to tint the bars around it. */
public final class BitmapProcessor {

    private BitmapProcessor() {
    }

    public static int getBitmapColor(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
    }

    public static int getDrawableColor(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        if (drawable instanceof BitmapDrawable) {
            return getBitmapColor(((BitmapDrawable) drawable).getBitmap());
        }
        // The drawable's bounds are set to the 8 by 8 bitmap so that it fills the bitmap before
        // the one-pixel reduction.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return getBitmapColor(bitmap);
    }

    public static int getMainColor(Bitmap bitmap) {
        return getBitmapColor(bitmap);
    }

    public static int process(Drawable drawable) {
        return getDrawableColor(drawable);
    }
}
