/*
 * Emptiness checks for lists in which a null list counts as empty, so callers need no separate
 * null test.
 */
package com.veldania.souyue.utils;

import java.util.List;

/** List checks. */
public final class ListHelper {

    private ListHelper() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
