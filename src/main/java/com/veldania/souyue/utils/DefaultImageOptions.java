package com.veldania.souyue.utils;

import android.graphics.Bitmap;

import com.veldania.souyue.R;

import image.ImageLoader;
import imageloader.DisplayOptions;

/**
 * 常用的图片加载器与显示选项
 */
public final class DefaultImageOptions {
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public static DisplayOptions defaultOptions = new DisplayOptions.DisplayOptionsBuilder()
            .loadingImage(R.drawable.default_small).emptyUriImage(R.drawable.default_small)
            .failImage(R.drawable.default_small).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    private DefaultImageOptions() {
    }
}
