/*
 * Stand-in for Google Play services' GeoDataApi: autocomplete and lookup by id over a small table
 * of places read from places.tsv on the class path (place id, full text, comma-separated place
 * types, latitude, longitude; lines starting with # are comments).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeoDataApi {

    static final String TABLE = "places.tsv";

    private List<Place> places;

    GeoDataApi() {
    }

    /**
     * Places whose full text has, for every word of the query, a word starting with it. The
     * bounds and filter are ignored (the app passes null).
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, Object bounds, Object filter) {
        List<String> queryWords = words(query);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!queryWords.isEmpty()) {
            for (Place place : places()) {
                if (matches(queryWords, words(place.getFullText()))) {
                    predictions.add(new AutocompletePrediction(place));
                }
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(predictions));
    }

    /**
     * The known places among the ids, in the order asked; unknown ids are left out.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            for (Place place : places()) {
                if (place.getId().equals(id)) {
                    found.add(place);
                    break;
                }
            }
        }
        return new PendingResult<>(new PlaceBuffer(found));
    }

    private static boolean matches(List<String> queryWords, List<String> textWords) {
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String textWord : textWords) {
                if (textWord.startsWith(queryWord)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                result.add(word);
            }
        }
        return result;
    }

    private synchronized List<Place> places() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        List<Place> result = new ArrayList<>();
        // The table loads on the first lookup; a missing or malformed places.tsv makes that lookup
        // throw IllegalStateException, where the real API reports failure through the result's
        // status.
        InputStream in = GeoDataApi.class.getClassLoader().getResourceAsStream(TABLE);
        if (in == null) {
            throw new IllegalStateException(TABLE + " is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] columns = line.split("\t");
                if (columns.length != 5) {
                    throw new IllegalStateException(TABLE + ": expected 5 columns: " + line);
                }
                List<Integer> types = new ArrayList<>();
                for (String type : columns[2].split(",")) {
                    types.add(Integer.valueOf(type.trim()));
                }
                LatLng latLng = new LatLng(Double.parseDouble(columns[3].trim()), Double.parseDouble(columns[4].trim()));
                result.add(new Place(columns[0].trim(), columns[1].trim(),
                        Collections.unmodifiableList(types), latLng));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + TABLE, e);
        }
        return result;
    }
}
