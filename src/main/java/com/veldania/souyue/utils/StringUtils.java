package com.veldania.souyue.utils;

import android.graphics.Color;

import com.veldania.souyue.module.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Small text helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Adds the user's token to a web page's parameters, unless the address has one. */
    public static void appendUserParams(String url, User user, StringBuilder params) {
        if (user != null && !url.contains("token=")) {
            params.append("&token=").append(user.token());
        }
    }

    /** A time in milliseconds (as text) as "MM-dd HH:mm"; "" when there is none. */
    public static String convertTime(String time) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return "";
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

    public static ArrayList<Integer> parseColorList(String colors) {
        return new ArrayList<Integer>(parseColors(colors));
    }
}
