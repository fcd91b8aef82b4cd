/*
 * Stand-in for Google Play services' analytics Tracker: keeps the screen name, sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    @Override
    public String toString() {
        return "Tracker{trackingId=" + trackingId + ", screenName=" + screenName + "}";
    }
}
