package com.cymevan.cat_clock_friend_time_zone.util;

import java.util.List;

import timber.log.Timber;

/**
 * The logger: each line is the calling method's name and its values, tagged with the calling
 * class; the trees App plants decide where the lines go.
 */
public class L {

    public static void i(String method, Object... values) {
        Timber.tag(callerTag()).i(values.length == 0 ? method : method + " - " + join(values));
    }

    public static void e(String message) {
        Timber.tag(callerTag()).e(message);
    }

    /**
     * Name/value pairs as "name=value, name=value", for toString.
     */
    public static String string(Object... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        return sb.toString();
    }

    public static void printList(String method, List list) {
        String tag = callerTag();
        Timber.tag(tag).i(method + " - " + (list == null ? "null" : list.size() + " items"));
        if (list != null) {
            for (Object item : list) {
                Timber.tag(tag).i(method + " - " + item);
            }
        }
    }

    private static String join(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    private static String callerTag() {
        String className = new Throwable().getStackTrace()[2].getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        int inner = className.indexOf('$');
        return inner > 0 ? className.substring(0, inner) : className;
    }

    /**
     * Writes to logcat; FileLoggingTree extends it to write to the log file.
     */
    public static class DebugTree extends Timber.DebugTree {
    }
}
