package com.veldania.souyue.im.util;

import android.widget.ImageView;

import com.veldania.souyue.utils.DefaultImageOptions;

import ej.d_2;
import imageloader.DisplayOptions;

/**
 * 按地址类型加载图片
 */
public final class PhotoUtils {

    public enum UriType {
        HTTP
    }

    private PhotoUtils() {
    }

    public static d_2 getImageLoader() {
        return d_2.a();
    }

    public static void loadImage(UriType type, String uri, ImageView view, DisplayOptions options) {
        DefaultImageOptions.imageLoader.displayImage(uri, view, options);
    }
}
