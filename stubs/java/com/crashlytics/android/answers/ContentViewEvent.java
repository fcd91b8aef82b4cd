/*
 * Stand-in for Crashlytics Answers' ContentViewEvent: a screen view with its content name.
 */
package com.crashlytics.android.answers;

public class ContentViewEvent {

    private String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    @Override
    public String toString() {
        return "ContentViewEvent{contentName=" + contentName + "}";
    }
}
