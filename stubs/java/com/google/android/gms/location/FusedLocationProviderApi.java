/*
 * Stand-in for Google Play services' FusedLocationProviderApi: answers from the platform
 * LocationManager (in a Robolectric run, its shadow) instead of the fused provider.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };

    private final Map<LocationListener, android.location.LocationListener> registered =
            new IdentityHashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The newest last known location over the gps, network and passive providers, or null.
     */
    public Location getLastLocation(GoogleApiClient client) {
        // There is no connection check: the real API throws when the client is not connected,
        // while this reads the LocationManager at once.
        LocationManager manager = locationManager(client);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                location = null;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        LocationManager manager = locationManager(client);
        android.location.LocationListener platformListener;
        synchronized (registered) {
            platformListener = registered.get(listener);
            if (platformListener == null) {
                platformListener = new PlatformListener(listener);
                registered.put(listener, platformListener);
            }
        }
        // Only GPS is used, with no minimum distance; the request's priority and fastest interval
        // have no effect.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                platformListener, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener;
        synchronized (registered) {
            platformListener = registered.remove(listener);
        }
        if (platformListener != null) {
            locationManager(client).removeUpdates(platformListener);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class PlatformListener implements android.location.LocationListener {
        private final LocationListener listener;

        PlatformListener(LocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
