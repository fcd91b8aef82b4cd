/*
 * Stand-in for Google Play services' AutocompletePredictionBuffer: the predictions of one query.
 */
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

public class AutocompletePredictionBuffer {

    private final List<AutocompletePrediction> predictions;
    private boolean released;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        this.predictions = new ArrayList<>(predictions);
    }

    public int getCount() {
        return released ? 0 : predictions.size();
    }

    public AutocompletePrediction get(int position) {
        if (released) {
            throw new IllegalStateException("buffer released");
        }
        return predictions.get(position);
    }

    public void release() {
        released = true;
    }
}
