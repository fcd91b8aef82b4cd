/*
 * Stand-in for Google Play services' AutocompletePredictionBuffer: the predictions of one query.
 */
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

public class AutocompletePredictionBuffer {

    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        this.predictions = new ArrayList<>(predictions);
    }

    public int getCount() {
        return predictions.size();
    }

    public AutocompletePrediction get(int position) {
        return predictions.get(position);
    }

    /**
     * Frees the predictions; the buffer is empty after.
     */
    public void release() {
        predictions.clear();
    }
}
