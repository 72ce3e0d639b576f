package com.veldania.souyue.utils;

public class StringUtils {

    /** Null, or text that is blank. */
    public static boolean isEmpty(Object o) {
        return o == null || o.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }
}
