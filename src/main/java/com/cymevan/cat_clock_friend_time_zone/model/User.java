/*
 * A person whose clock is shown, stored in table_users: TimeObject supplies name, icon, zone and
 * offset, and User adds an isOwn flag and the Google place id of the person's city. Static
 * factories build eight preset people with a drawable id as icon text, a zone id and an offset in
 * hours.
 */
package com.cymevan.cat_clock_friend_time_zone.model;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_users")
public class User extends TimeObject {

    public static final String IS_OWN = "is_own";
    public static final String CITY_GOOGLE_PLACE_ID = "city_google_place_id";

    /**
     * Defaults to false; no constructor here sets it.
     */
    @DatabaseField(columnName = IS_OWN)
    public boolean isOwn;
    @DatabaseField(columnName = CITY_GOOGLE_PLACE_ID)
    public String cityGooglePlaceId;

    public static User pavel() {
        L.i("pavel");
        // Novosibirsk presets always clock from the stored offset 7, since checkTimezone forces
        // offset-only mode for that id.
        return new User("Pavel", String.valueOf(R.drawable.user_pavel),
                "Asia/Novosibirsk", 7, 0);
    }

    public static User masha() {
        L.i("masha");
        return new User("Masha", String.valueOf(R.drawable.user_masha),
                "Asia/Novosibirsk", 7, 0);
    }

    public static User slava() {
        L.i("slava");
        return new User("Slava", String.valueOf(R.drawable.user_slava),
                "Europe/Moscow", 3, 3);
    }

    public static User elon() {
        L.i("elon");
        return new User("Elon", String.valueOf(R.drawable.user_elon),
                "America/New_York", -5, 1);
    }

    public static User steve() {
        L.i("steve");
        return new User("Steve", String.valueOf(R.drawable.user_steve),
                "America/Los_Angeles", -8, 2);
    }

    public static User johnny() {
        L.i("johnny");
        return new User("Johnny", String.valueOf(R.drawable.user_johnny),
                "America/Los_Angeles", -8, 2);
    }

    public static User stefan() {
        L.i("getPavel");
        return new User("Stefan", String.valueOf(R.drawable.user_stefan),
                "Asia/Tokyo", 9, 5);
    }

    public static User keith() {
        L.i("keith");
        return new User("Keith", String.valueOf(R.drawable.user_keith),
                "Singapore", 8, 4);
    }

    /**
     * No-argument constructor that ORMLite needs to build rows; checkTimezone does not run, so the
     * flag is read from its column.
     */
    public User() {
    }

    /**
     * For an entry whose database id and place id are already known; it goes through the id-taking
     * TimeObject constructor.
     */
    public User(int id, String name, String timeZoneId, String iconUrl, String cityGooglePlaceId) {
        super(id, name, timeZoneId, iconUrl);
        this.cityGooglePlaceId = cityGooglePlaceId;
    }

    public User(String name, String iconUrl, String timeZoneId, int gmtOffset, int cityId) {
        super(name, iconUrl, timeZoneId, gmtOffset);
        this.cityGooglePlaceId = cityGooglePlaceId;
    }

    @Override
    public String toString() {
        return L.string("id", id, "name", name, "cityGooglePlaceId", cityGooglePlaceId,
                "timezoneId", timezoneId, "gmtOffset", gmtOffset, "iconUrl", iconUrl);
    }

}
