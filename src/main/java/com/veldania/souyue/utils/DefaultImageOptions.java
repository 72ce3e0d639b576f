package com.veldania.souyue.utils;

import android.graphics.Bitmap;
import com.veldania.souyue.R;
import image.ImageLoader;
import imageloader.DisplayOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The image loader and the display options most screens share. */
public final class DefaultImageOptions {
    public static final ImageLoader imageLoader = ImageLoader.getInstance();
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private DefaultImageOptions() {
    }

    public static DisplayOptions defaultOptions = new DisplayOptions.DisplayOptionsBuilder()
            .loadingImage(R.drawable.default_small).emptyUriImage(R.drawable.default_small)
            .failImage(R.drawable.default_small).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
}
