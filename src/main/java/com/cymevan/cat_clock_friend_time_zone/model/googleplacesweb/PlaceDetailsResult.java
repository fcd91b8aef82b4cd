/*
 * Address parts of one Google Places details result, read by Gson, used to fetch the postal code
 * and to test whether a city name fits the place. getComponent returns the long name of the first
 * part carrying a type, or an empty string, and the city test compares against such names.
 */
package com.cymevan.cat_clock_friend_time_zone.model.googleplacesweb;

import android.text.TextUtils;

import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceDetailsResult implements Serializable {

    @SerializedName("address_components")
    private AddressComponent[] addressComponents;

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (AddressComponent component : addressComponents) {
            result.append(component.toString()).append("\n");
        }
        return result.toString();
    }

    /**
     * Empty string when no part has type postal_code.
     */
    public String getPostalCode() {
        return getComponent(AddressComponent.POSTAL_CODE);
    }

    /**
     * Tries locality, sublocality, then administrative levels 1 and 2, stopping at the first
     * match, whose level is logged.
     */
    public boolean isCityEqual(String city) {
        boolean result = false;
        if (!result) {
            result = isCityEqualToComponentName(city, AddressComponent.LOCALITY);
            if (result) {
                L.i("isCityEqual - LOCALITY");
            }
        }
        if (!result) {
            result = isCityEqualToComponentName(city, AddressComponent.SUBLOCALITY);
            if (result) {
                L.i("isCityEqual - SUBLOCALITY");
            }
        }
        if (!result) {
            result = isCityEqualToComponentName(city, AddressComponent.ADMINISTRATIVE_AREA_LEVEL_1);
            if (result) {
                L.i("isCityEqual - ADMINISTRATIVE_AREA_LEVEL_1");
            }
        }
        if (!result) {
            result = isCityEqualToComponentName(city, AddressComponent.ADMINISTRATIVE_AREA_LEVEL_2);
            if (result) {
                L.i("isCityEqual - ADMINISTRATIVE_AREA_LEVEL_2");
            }
        }
        return result;
    }

    /**
     * We need to compare city to administrative areas and localities
     */
    private boolean isCityEqualToComponentName(String city, String componentName) {
        String placeDetailsCity = getComponent(componentName).toLowerCase();
        L.i("isCityEqualToComponentName", city, placeDetailsCity);
        boolean result;
        // Only the component name is lowercased, so city must already be lower case to match;
        // containment runs both ways, so "new york" matches "New York" and "york" matches too. An
        // empty component fails, while an empty city matches any non-empty one.
        result = !TextUtils.isEmpty(placeDetailsCity) && (city.equals(placeDetailsCity)
                || city.contains(placeDetailsCity) || placeDetailsCity.contains(city));
        return result;
    }

    private String getComponent(String componentName) {
        L.i("getComponent", componentName);
        String result = "";
        if (!ListUtils.isEmpty(addressComponents)) {
            // Stops at the first part with the type, so its order in the reply decides which name
            // wins.
            for (AddressComponent component : addressComponents) {
                if (component.hasType(componentName)) {
                    result = component.longName;
                    break;
                }
            }
        }
        return result;
    }

}
