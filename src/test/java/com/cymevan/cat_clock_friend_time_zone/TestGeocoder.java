package com.cymevan.cat_clock_friend_time_zone;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoder for tests that use it through @Config(shadows = TestGeocoder.class): every
 * Geocoder answers getFromLocation with the addresses the test set, whatever the point.
 * Robolectric's own shadow keeps its answer per instance, and the app makes its own instance.
 */
@Implements(Geocoder.class)
public class TestGeocoder {
    public static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses);
    }
}
