/*
 * Stand-in for Google Play services' AutocompletePrediction: a place of the stand-in table that
 * matched a query.
 */
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import java.util.List;

public class AutocompletePrediction {

    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    public List<Integer> getPlaceTypes() {
        return place.getPlaceTypes();
    }

    /**
     * The full text; the app passes no match style.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.getFullText();
    }
}
