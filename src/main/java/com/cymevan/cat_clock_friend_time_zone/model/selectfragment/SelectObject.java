package com.cymevan.cat_clock_friend_time_zone.model.selectfragment;

import com.cymevan.cat_clock_friend_time_zone.model.CatObject;
import com.cymevan.cat_clock_friend_time_zone.util.L;

/**
 * One row of a select screen; a city keeps its place id in description.
 */
public class SelectObject extends CatObject {

    public String description;

    public SelectObject(String name, String iconUrl, String description) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.description = description;
    }

    @Override
    public String toString() {
        return L.string("name", name, "iconUrl", iconUrl, "description", description);
    }
}
