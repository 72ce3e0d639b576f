package com.veldania.souyue.utils;

/**
 * 网址整理
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** 补全协议、去掉首尾空白 */
    public static String handleUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        return url.length() == 0 || url.contains("://") ? url : "http://" + url;
    }
}
