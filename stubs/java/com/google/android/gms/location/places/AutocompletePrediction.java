/*
 * Stand-in for Google Play services' AutocompletePrediction: a place of the stand-in table that
 * matched a query.
 */
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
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
     * The full text; a non-null style is set over all of it.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        String text = place.getFullText();
        if (matchStyle == null) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(CharacterStyle.wrap(matchStyle), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
