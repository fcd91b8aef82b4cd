/*
 * Writes debug, info, warn and error messages to FileLog, one line each with a padded tag; verbose
 * and other priorities are dropped.
 */
package com.cymevan.cat_clock_friend_time_zone.util.log.file;

import android.util.Log;

import com.cymevan.cat_clock_friend_time_zone.util.L;

public class FileLoggingTree extends L.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE) {
            return;
        }

        // Puts "-->" first, then left-pads with spaces so tags up to 30 characters line up, e.g.
        // "Main" gets 26 spaces; longer tags are not cut.
        String resultTag = padStart(tag, 30);
        String resultMessage = resultTag + ": " + message;

        switch (priority) {
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
            case Log.ERROR:
                FileLog.getInstance().writeLine(resultMessage);
        }
    }

    private static String padStart(String string, int length) {
        StringBuilder sb = new StringBuilder();
        sb.append("-->");
        for (int i = 0; i < length - string.length(); i++) {
            sb.append(" ");
        }
        sb.append(string);
        return new String(sb);
    }
}
