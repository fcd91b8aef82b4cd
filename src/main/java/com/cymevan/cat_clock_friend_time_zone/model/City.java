/*
 * A place stored in table_cities: TimeObject supplies name, icon, zone id and offset, and City
 * adds coordinates and a place id. The full constructor hands the first four values to TimeObject,
 * whose checkTimezone decides there whether clocks use the zone id or the stored offset. Static
 * factories build six preset cities whose icon holds a drawable id written as text.
 */
package com.cymevan.cat_clock_friend_time_zone.model;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_cities")
public class City extends TimeObject {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String GOOGLE_PLACE_ID = "google_place_id";

    @DatabaseField(columnName = LATITUDE)
    public float latitude;
    @DatabaseField(columnName = LONGITUDE)
    public float longitude;
    /**
     * unique = true lets the database refuse a second row carrying the same place id.
     */
    @DatabaseField(columnName = GOOGLE_PLACE_ID, unique = true)
    public String googlePlaceId;

    /**
     * No-argument constructor for ORMLite, which builds rows by reflection and then sets fields,
     * so checkTimezone does not run and useGmtOffsetOnly comes from its column.
     */
    public City() {
    }

    public City(String name, String iconUrl, String timeZoneId, int gmtOffset, float latitude,
                float longitude, String googlePlaceId) {
        super(name, iconUrl, timeZoneId, gmtOffset);
        this.latitude = latitude;
        this.longitude = longitude;
        this.googlePlaceId = googlePlaceId;
    }

    @Override
    public String toString() {
        return L.string("id", id, "name", name, "timezoneId", timezoneId, "gmtOffset", gmtOffset,
                "iconUrl", iconUrl, "latitude", latitude, "longitude", longitude,
                "googlePlaceId", googlePlaceId);
    }

    /**
     * Example: "Palo Alto, CA" gives "Palo Alto"; a name without a comma comes back whole but
     * trimmed. A null name throws NullPointerException.
     */
    public String getShortName() {
        L.i("getShortName");
        //Keep only the part before the first comma
        return name.split(",")[0].trim();
    }

    /**
     * Preset cities pass zero coordinates and no place id; the icon field holds a drawable
     * resource id as text rather than a URL.
     */
    public static City novosibirsk() {
        L.i("novosibirsk");
        // The int offset 7 widens to the float gmtOffset, and checkTimezone always sets
        // offset-only mode for this zone id, so this clock reads GMT+7.
        return new City("Novosibirsk", String.valueOf(R.drawable.city_novoibirsk),
                "Asia/Novosibirsk", 7, 0, 0, null);
    }

    public static City boston() {
        L.i("boston");
        return new City("Boston", String.valueOf(R.drawable.city_boston),
                "America/New_York", -5, 0, 0, null);
    }

    public static City paloAlto() {
        L.i("paloAlto");
        return new City("Palo Alto", String.valueOf(R.drawable.city_palo_alto),
                "America/Los_Angeles", -8, 0, 0, null);
    }

    public static City volgograd() {
        L.i("paloAlto");
        return new City("Volgograd", String.valueOf(R.drawable.city_volgograd),
                "Europe/Moscow", 3, 0, 0, null);
    }

    public static City singapore() {
        L.i("paloAlto");
        return new City("Singapore", String.valueOf(R.drawable.city_singapore),
                "Singapore", 8, 0, 0, null);
    }

    public static City tokyo() {
        L.i("tokyo");
        return new City("Tokyo", String.valueOf(R.drawable.city_tokio),
                "Asia/Tokyo", 9, 0, 0, null);
    }

}
