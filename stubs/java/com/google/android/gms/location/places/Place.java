/*
 * Stand-in for Google Play services' Place: one row of the stand-in place table.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Place {

    public static final int TYPE_LOCALITY = 1009;

    private final String id;
    private final String fullText;
    private final List<Integer> placeTypes;
    private final LatLng latLng;

    Place(String id, String fullText, List<Integer> placeTypes, LatLng latLng) {
        this.id = id;
        this.fullText = fullText;
        this.placeTypes = placeTypes;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    String getFullText() {
        return fullText;
    }

    List<Integer> getPlaceTypes() {
        return placeTypes;
    }
}
