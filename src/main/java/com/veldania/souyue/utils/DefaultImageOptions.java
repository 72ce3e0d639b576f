/*
 * Holds the shared ImageLoader singleton under two names that point at one object, and display
 * options that all cache in memory and on disk. They differ in the drawables shown while loading,
 * for an empty address and on failure.
 */
package com.veldania.souyue.utils;

import android.graphics.Bitmap;
import com.veldania.souyue.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The image loader and the display options most screens share. */
public final class DefaultImageOptions {
    public static final ImageLoader imageLoader = ImageLoader.getInstance();
    public static final ImageLoader loader = imageLoader;
    /** The Mine header's picture: the default head for no address and on failure. */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.mine_head_defaultimg).showImageOnFail(R.drawable.mine_head_defaultimg)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** Avatars: the default head while loading, for no address and on failure. */
    public static final DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true).build();

    private DefaultImageOptions() {
    }

    /**
     * RGB_565 stores two bytes a pixel instead of four and drops transparency, halving bitmap
     * memory.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_small).showImageForEmptyUri(R.drawable.default_small)
            .showImageOnFail(R.drawable.default_small).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /** A header's background picture. */
    public static DisplayImageOptions bgOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_big).showImageForEmptyUri(R.drawable.default_big)
            .showImageOnFail(R.drawable.default_big).cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Points at the same object as defaultOptions, taken when the class loads; it must stay below
     * defaultOptions, since Java rejects reading a later static field by simple name, and
     * reassigning defaultOptions afterwards does not change it.
     */
    public static DisplayImageOptions logoOptions = defaultOptions;
    /** A circle's logo. */
    public static DisplayImageOptions circleLogoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_small)
            .showImageForEmptyUri(R.drawable.default_small).showImageOnFail(R.drawable.default_small).cacheInMemory(true).cacheOnDisk(true).build();
}
