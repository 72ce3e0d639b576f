/*
 * Loads images into ImageViews through the Universal Image Loader. loadImage goes through the
 * loader held by DefaultImageOptions with the caller's display options; getImageLoader returns the
 * library's singleton.
 */
package com.veldania.souyue.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.utils.DefaultImageOptions;


/**
 * 按地址类型加载图片
 */
public final class PhotoUtils {

    public enum UriType {
        HTTP
    }

    private PhotoUtils() {
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static void loadImage(UriType type, String uri, ImageView view, DisplayImageOptions options) {
        // displayImage works asynchronously, so the view is filled after this returns; the options
        // decide what shows until then.
        DefaultImageOptions.imageLoader.displayImage(uri, view, options);
    }
}
