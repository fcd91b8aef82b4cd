package com.cymevan.cat_clock_friend_time_zone.util.log.file;

import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writing logs to a file
 * Writing is disabled until it is turned on
 * To turn on / off logging use : {@link #init(boolean)}
 */

public class FLog extends AbstractFile {

    /**
     * Logs are kept only while init(true) is in effect; until then every write returns early.
     */
    private static final String LOG_FILE_NAME = "log.txt";
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    private static final String LOG_TIME_STAMP_PATTERN = "yyyy.MM.dd HH:mm:ss";
    private static final String LOG_MESSAGE_SEPARATOR = "----------------";

    protected static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * volatile keeps the double-checked locking in getInstance sound under concurrent first calls.
     */
    private static volatile FLog sInstance;

    private boolean mBuildConfigDebug;

    public static FLog getInstance() {
        if (sInstance == null) {
            synchronized (FLog.class) {
                if (sInstance == null) {
                    sInstance = new FLog();
                }
            }
        }
        return sInstance;
    }

    /**
     * Setting this method, you can disable writing to a file for a release build
     *
     * @param buildConfigDebug pass true to enable log writing, false to disable
     */
    public void init(boolean buildConfigDebug) {
        mBuildConfigDebug = buildConfigDebug;
    }

    protected FLog() {
        // Creates the file at construction so that mFile is set, even while logging is disabled.
        createFile();
    }

    /**
     * Write one line in the file
     *
     * @param message - message for writing
     */
    public void writeLine(final String message) {
        write(message);
    }

    /**
     * Log with current method name, class name and line number.
     */
    public void writeMethodName() {
        write("");
    }

    /**
     * Writing exception to file
     *
     * @param exception - exception for msg writing
     */
    public void writeErrorLine(final Exception exception) {
        if (!mBuildConfigDebug) {
            return;
        }
        // The file is re-checked on each error write, so it is recreated if it was deleted in
        // between.
        if (createFile()) {
            writeExceptionMessage(exception);
            writeExceptionStackTrace(exception);
        }
    }

    /**
     * Writes the message wrapped with time stamp and method location
     *
     * @param msg for writing
     */
    private void write(String msg) {
        if (!mBuildConfigDebug) {
            return;
        }
        // Skips the write when the directory or file cannot be created, rather than writing to a
        // null file.
        if (!createFile()) {
            return;
        }
        String wrappedMsg = wrapMessage(msg);
        writeFile(wrappedMsg, true);
    }

    /**
     * Writing exception message to file
     *
     * @param exception - exception for error msg
     */
    private void writeExceptionMessage(final Exception exception) {
        if (TextUtils.isEmpty(exception.getMessage())) {
            return;
        }

        String wrappedMsg = wrapMessage(exception.getMessage());
        writeFile(wrappedMsg, true);
    }

    /**
     * Write exception stack trace to log file
     *
     * @param loggedException exception which's stack trace should be written
     */
    private void writeExceptionStackTrace(Exception loggedException) {
        FileOutputStream logFileStream = null;
        PrintStream printStream = null;

        try {
            logFileStream = new FileOutputStream(mFile, true);
            printStream = new PrintStream(logFileStream);

            // The header goes straight to the stream, bypassing writeFile, so there is no size
            // check before the stack trace.
            printStream.write(wrapMessage("").getBytes());
            loggedException.printStackTrace(printStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeLogFileStream(logFileStream);
            // The file stream is closed before the PrintStream that wraps it; both closes are
            // guarded.
            closePrintStream(printStream);
        }
    }

    private void closeLogFileStream(FileOutputStream logFileStream) {
        if (logFileStream != null) {
            try {
                logFileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closePrintStream(PrintStream printStream) {
        if (printStream != null) {
            try {
                printStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param message - text for wrapping
     * @return message with current time stamp and log separator
     */
    protected String wrapMessage(String message) {
        String wrappedMsg = "";
        String timeStamp = getDateFormat().format(new Date());
        wrappedMsg += timeStamp + LINE_SEPARATOR;
        wrappedMsg += getMethodLocation() + LINE_SEPARATOR;
        wrappedMsg += message + LINE_SEPARATOR;
        wrappedMsg += LOG_MESSAGE_SEPARATOR + LINE_SEPARATOR;

        return wrappedMsg;
    }

    /**
     * @return date format for time stamp
     */
    protected SimpleDateFormat getDateFormat() {
        // A new formatter each call, because SimpleDateFormat is not thread-safe. The fixed locale
        // keeps digits stable.
        return new SimpleDateFormat(LOG_TIME_STAMP_PATTERN, Locale.UK);
    }


    @Override
    protected String getFileName() {
        return LOG_FILE_NAME;
    }

    @Override
    protected long getFileMaxSize() {
        return MAX_FILE_SIZE;
    }

    /**
     * Walks the stack past the frames of FLog and its subclasses to find the first outside caller.
     * The prefix match also covers FileLog and inner classes.
     */
    private static String getMethodLocation() {
        String myFullClassName = FLog.class.getName();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        boolean found = false;
        for (int i = 0; i < stackTraceElements.length; i++) {
            try {
                StackTraceElement elem = stackTraceElements[i];
                if (!found) {
                    if (elem.getClassName().startsWith(myFullClassName)) {
                        found = true;
                    }
                } else {
                    if (!elem.getClassName().startsWith(myFullClassName)) {
                        Class<?> staticClass = Class.forName(elem.getClassName());
                        return "[" + getClassName(staticClass) + ":" +
                                elem.getMethodName() + ":" + elem.getLineNumber() + "]: ";
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Returned when no frame outside the logger classes is found.
        return "[]: ";
    }

    /**
     * Anonymous classes have an empty simple name, so this climbs to the nearest enclosing class
     * that has a name.
     */
    private static String getClassName(Class<?> staticClass) {
        if (staticClass == null) {
            return "";
        }

        if (!TextUtils.isEmpty(staticClass.getSimpleName())) {
            return staticClass.getSimpleName();
        }

        return getClassName(staticClass.getEnclosingClass());
    }
}
