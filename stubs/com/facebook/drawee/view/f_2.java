package com.facebook.drawee.view;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Stand-in for the image SDK's obfuscated option presets (the vendor's Fresco fork, not served by a
 * registry), over Universal Image Loader: a(ctx, res) a plain image with the placeholder res, c(ctx,
 * res) a round head. The options are in field a.
 */
public final class f_2 {
    public final DisplayImageOptions a;

    public f_2(DisplayImageOptions options) {
        a = options;
    }

    private static DisplayImageOptions.Builder builder(int placeholder) {
        return new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
    }

    public static f_2 a(Context context, int placeholder) {
        return new f_2(builder(placeholder).build());
    }

    public static f_2 c(Context context, int placeholder) {
        return new f_2(builder(placeholder).displayer(new RoundedBitmapDisplayer(1000)).build());
    }
}
