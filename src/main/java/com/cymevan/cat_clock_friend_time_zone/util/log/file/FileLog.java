/*
 * Reuses FLog's file writing with a 5 MB cap, a directory name without the leading dot, and
 * one-line entries stamped with time of day.
 */
package com.cymevan.cat_clock_friend_time_zone.util.log.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLog extends FLog {

    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    private static final String LOG_TIME_STAMP_PATTERN = "HH:mm:ss.SSS";

    private static volatile FileLog sInstance;

    /**
     * Double-checked lazy singleton. This instance keeps its own debug flag from FLog, so it
     * writes nothing until init(true) is called on it.
     */
    public static FileLog getInstance() {
        if (sInstance == null) {
            synchronized (FileLog.class) {
                if (sInstance == null) {
                    sInstance = new FileLog();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected long getFileMaxSize() {
        return MAX_FILE_SIZE;
    }

    @Override
    protected String getAppDirectoryName() {
        return "cat_clock" + "/";
    }

    @Override
    protected SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(LOG_TIME_STAMP_PATTERN, Locale.UK);
    }

    /**
     * Replaces FLog's multi-line block with a single line, e.g. "14:03:07.251 message", and adds
     * no caller location.
     */
    @Override
    protected String wrapMessage(String message) {
        String wrappedMsg = "";
        String timeStamp = getDateFormat().format(new Date());

        wrappedMsg += timeStamp + " ";
        wrappedMsg += message + LINE_SEPARATOR;

        return wrappedMsg;
    }

    private FileLog() {
        createFile();
    }
}
