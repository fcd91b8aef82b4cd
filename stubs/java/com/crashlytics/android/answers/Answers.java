/*
 * Stand-in for Crashlytics Answers: sends nothing; each event it gets is written as one line to
 * android.util.Log.i with the tag "Answers", so a run can read what was sent.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    public static final String TAG = "Answers";

    private static Answers instance;

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, String.valueOf(event));
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, String.valueOf(event));
    }
}
