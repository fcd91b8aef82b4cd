/*
 * Stand-in for Google Play services' PlaceBuffer: the places found by id.
 */
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

public class PlaceBuffer {

    private final List<Place> places;
    private boolean released;

    PlaceBuffer(List<Place> places) {
        this.places = new ArrayList<>(places);
    }

    public int getCount() {
        return released ? 0 : places.size();
    }

    public Place get(int position) {
        if (released) {
            throw new IllegalStateException("buffer released");
        }
        return places.get(position);
    }

    public void release() {
        released = true;
    }
}
