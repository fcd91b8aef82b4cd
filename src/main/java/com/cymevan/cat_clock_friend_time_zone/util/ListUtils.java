/*
 * Emptiness checks that count a null list or a null array as empty, so callers need no separate
 * null test.
 */
package com.cymevan.cat_clock_friend_time_zone.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
