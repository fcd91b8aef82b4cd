/*
 * One Google Places autocomplete prediction read by Gson, with inner classes for matched spans and
 * terms. toString returns the description with United States suffixes cut out, and
 * endsWithPostalCode tests whether the last word of that text parses as an integer.
 */
package com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb;

import android.text.TextUtils;

import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Place implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("description")
    public String description;

    @SerializedName("matched_substrings")
    public List<MatchedSubstring> matchedSubstrings;

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("reference")
    public String reference;

    @SerializedName("terms")
    public List<Term> terms;

    @SerializedName("types")
    public List<String> types;

    public class MatchedSubstring {
        public int lenght;
        public int offset;
    }

    public class Term {
        public int offset;
        public String value;
    }

    @Override
    public String toString() {
        // formatDescription rewrites the description field itself, so calling toString also
        // changes the stored text.
        return formatDescription();
    }

    /**
     * Example: "Boston, MA 02108" has its last space at index 10, leaving "02108", which parses,
     * so true; "Palo Alto, CA" leaves "CA" and gives false; text with no space gives index -1 and
     * false.
     */
    public boolean endsWithPostalCode() {
        L.i("endsWithPostalCode");
        boolean result = false;
        String formatedPlace = toString().trim();
        if (!TextUtils.isEmpty(formatedPlace)) {
            int index = formatedPlace.lastIndexOf(" ");
            L.i("endsWithPostalCode index - %s", index);
            if (index >= 0) {
                String possiblePostalCode = formatedPlace.substring(index + 1,
                        formatedPlace.length());
                L.i("endsWithPostalCode postalCode - %s", possiblePostalCode);
                try {
                    Integer.parseInt(possiblePostalCode);
                    result = true;
                    L.i("endsWithPostalCode this is a postal code", possiblePostalCode);
                } catch (Exception e) {
                    L.i("endsWithPostalCode not a postal code", possiblePostalCode);
                }
            }
        }
        return result;
    }

    /**
     * Longer patterns run first so ", United States" and ", USA" go with their comma before the
     * bare forms; e.g. "Boston, MA, USA" becomes "Boston, MA". A null or empty description returns
     * "" and is left alone.
     */
    private String formatDescription() {
        String result = "";
        if (!TextUtils.isEmpty(description)) {
            description = description.replace(", United States", "");
            description = description.replace(", USA", "");
            description = description.replace(", US", "");
            description = description.replace("United States", "");
            description = description.replace("USA", "");
            description = description.replace("US", "");
            result = description;
        }
        return result;
    }

}
