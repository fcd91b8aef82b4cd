/*
 * Stand-in for Google Play services' analytics Tracker: sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker(String trackingId) {
    }

    public void setScreenName(String screenName) {
    }
}
