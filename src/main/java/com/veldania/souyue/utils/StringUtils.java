package com.veldania.souyue.utils;

import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Small text helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text URL-encoded as UTF-8. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null, or text that is blank. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** A comma-separated colour list such as "#ffffff,#333333" as colour ints. */
    public static List<Integer> parseColors(String colors) {
        List<Integer> list = new ArrayList<Integer>();
        for (String color : colors.split(",")) {
            list.add(Color.parseColor(color.trim()));
        }
        return list;
    }
}
