/*
 * Reports whether the running device's API level is Honeycomb or later.
 */
package com.cymevan.cat_clock_friend_time_zone.util;

import android.os.Build;

public class AndroidUtils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
