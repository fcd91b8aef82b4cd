/*
 * Shared base for the persisted clock models: a display name and an icon string, mapped by ORMLite
 * to the columns named by NAME and ICON_URL, and Serializable.
 */
package com.cymevan.cat_clock_friend_time_zone.model;

import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class CatObject implements Serializable {

    public static final String NAME = "name";
    public static final String ICON_URL = "icon_url";

    @DatabaseField(columnName = NAME)
    public String name;
    @DatabaseField(columnName = ICON_URL)
    public String iconUrl;

    @Override
    public String toString() {
        return L.string("name", name, "iconUrl", iconUrl);
    }

}
