/*
 * Selectable city entry that adds a place identifier and float coordinates to the base name, icon
 * and description.
 */
package com.cymevan.cat_clock_friend_time_zone.model.selectfragment;

public class CitySelectObject extends SelectObject {

    public String placeId;

    public float latitude;
    public float longitude;

    public CitySelectObject(String name, String iconUrl, String description) {
        super(name, iconUrl, description);
    }
}
