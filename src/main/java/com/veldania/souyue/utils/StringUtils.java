package com.veldania.souyue.utils;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Small text helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** A time as "HH:mm" when it is today, else "MM-dd HH:mm" (or "yyyy-MM-dd HH:mm" in another year). */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern).format(new Date(time));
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
