package com.veldania.souyue.im.util;

import android.widget.ImageView;

import com.veldania.souyue.utils.DefaultImageOptions;

import imageloader.DisplayOptions;

/**
 * 按地址类型加载图片
 */
public final class PhotoUtils {

    public enum UriType {
        HTTP("");

        private final String prefix;

        UriType(String prefix) {
            this.prefix = prefix;
        }
    }

    private PhotoUtils() {
    }

    public static void loadImage(UriType type, String uri, ImageView view, DisplayOptions options) {
        DefaultImageOptions.imageLoader.displayImage(uri == null ? null : type.prefix + uri, view, options);
    }
}
