/*
 * One part of an address in a Google Places details reply, read by Gson from long_name, short_name
 * and types. The type constants are the values PlaceDetailsResult searches for through hasType.
 */
package com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb;

import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class AddressComponent implements Serializable {

    public static final String LONG_NAME = "long_name";
    public static final String SHORT_NAME = "short_name";
    public static final String TYPES = "types";

    public static final String LOCALITY = "locality";
    public static final String SUBLOCALITY = "sublocality";
    public static final String ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1";
    public static final String ADMINISTRATIVE_AREA_LEVEL_2 = "administrative_area_level_2";
    public static final String POSTAL_CODE = "postal_code";

    @SerializedName(LONG_NAME)
    public String longName;
    @SerializedName(SHORT_NAME)
    public String shortName;
    @SerializedName(TYPES)
    public String[] types;

    /**
     * Linear, case-sensitive scan that stops at the first exact match; when ListUtils.isEmpty
     * reports types empty the loop is skipped and the answer is false. A null element in types
     * throws NullPointerException.
     */
    public boolean hasType(String type) {
        boolean result = false;
        if (!ListUtils.isEmpty(types)) {
            for (String typeCurrent : types) {
                if (typeCurrent.equals(type)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Arrays.deepToString prints the array's items, or "null" when types is null.
        return L.string(LONG_NAME, longName, SHORT_NAME, shortName, TYPES, Arrays.deepToString
                (types));
    }

}
