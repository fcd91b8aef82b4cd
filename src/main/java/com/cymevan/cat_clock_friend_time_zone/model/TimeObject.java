/*
 * Base for every clock entry: it holds a zone id and a fallback GMT offset, and each constructor
 * and setTimezoneId run checkTimezone to set useGmtOffsetOnly. getTime and getTimeString build a
 * Joda-Time zone from the offset when that flag is set, otherwise from the zone id, and read the
 * current instant in it; getTimeString then prints it in the hour format stored in Settings.
 */
package com.cymevan.cat_clock_friend_time_zone.model;

import com.cymevan.cat_clock_friend_time_zone.config.Constants;
import com.cymevan.cat_clock_friend_time_zone.settings.Preferences;
import com.cymevan.cat_clock_friend_time_zone.settings.Settings;
import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.cymevan.cat_clock_friend_time_zone.util.TimeObjectUtil;
import com.j256.ormlite.field.DatabaseField;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TimeObject extends CatObject {

    public static final String ID = "_id";
    public static final String TIMEZONE_ID = "timezone_id";
    public static final String GMT_OFFSET = "gmt_offset";
    public static final String USE_GMT_OFFSET_ONLY = "use_gmt_offset_only";
    public static final String TIMEZONE_ASIA_NOVOSIBIRSK = "Asia/Novosibirsk";

    /**
     * Integer codes for the three kinds of clock: a user, a city and a plain time zone.
     */
    public interface Type {

        int USER = 0;
        int CITY = 1;
        int TIMEZONE = 2;

    }

    /**
     * generatedId lets the database assign the key on insert, so an object built in code holds 0
     * until saved.
     */
    @DatabaseField(columnName = ID, generatedId = true, unique = true)
    public int id;
    @DatabaseField(columnName = TIMEZONE_ID)
    protected String timezoneId;
    /**
     * Float so offsets with minutes fit: the zone hour is the value truncated toward zero, and the
     * minutes come from TimeObjectUtil.getOffsetMinutes.
     */
    @DatabaseField(columnName = GMT_OFFSET)
    public float gmtOffset;
    @DatabaseField(columnName = USE_GMT_OFFSET_ONLY)
    public boolean useGmtOffsetOnly;

    public TimeObject() {
    }

    /**
     * Leaves gmtOffset at 0, so an id unknown to Joda-Time gives a GMT clock.
     */
    public TimeObject(int id, String name, String timeZoneId, String iconUrl) {
        this.id = id;
        this.name = name;
        this.timezoneId = timeZoneId;
        this.iconUrl = iconUrl;
        checkTimezone();
    }

    public TimeObject(String name, String iconUrl, String timeZoneId, int gmtOffset) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.timezoneId = timeZoneId;
        this.gmtOffset = gmtOffset;
        checkTimezone();
    }

    /**
     * DateTimeZone.forID throws IllegalArgumentException for an id Joda-Time does not know;
     * checkTimezone steers such ids to the offset branch instead.
     */
    public DateTime getTime() {
        L.i("getTime");
        DateTimeZone dateTimeZone;
        //If the timezoneId can't be used, build the zone from gmtOffset
        if (useGmtOffsetOnly) {
            dateTimeZone = DateTimeZone.forOffsetHoursMinutes((int) gmtOffset, TimeObjectUtil
                    .getOffsetMinutes(gmtOffset));
        } else {
            dateTimeZone = DateTimeZone.forID(timezoneId);
        }
        return new DateTime(dateTimeZone);
    }

    public String getTimeString() {
        L.i("getTimeString");
        return getTimeString(0, false);
    }

    public String getAmPm() {
        L.i("getAmPm");
        // Pattern "a" with Locale.US prints AM or PM for the current time in this object's zone.
        return getTime().toString("a", Locale.US);
    }

    /**
     * timeShift is milliseconds narrowed to int, so it must stay within about ±24.8 days; with
     * isRoundMinutes, 14:47 becomes 14:00 before printing, seconds untouched.
     */
    public String getTimeString(long timeShift, boolean isRoundMinutes) {
        L.i("getTimeString", timeShift, isRoundMinutes, useGmtOffsetOnly, gmtOffset);
        DateTimeZone dateTimeZone;
        //If the timezoneId can't be used, build the zone from gmtOffset
        if (useGmtOffsetOnly) {
            dateTimeZone = DateTimeZone.forOffsetHoursMinutes((int) gmtOffset, TimeObjectUtil
                    .getOffsetMinutes(gmtOffset));
        } else {
            dateTimeZone = DateTimeZone.forID(timezoneId);
        }
        DateTime dateTime = new DateTime(dateTimeZone);
        dateTime = dateTime.plusMillis((int) timeShift);
        if (isRoundMinutes) {
            dateTime = dateTime.withMinuteOfHour(0);
        }
        // TWENTY_FOUR (also the default) picks 24-hour format; any other value picks 12-hour
        // format.
        return Settings.getInt(Preferences.HOURS_FORMAT, Preferences.HoursFormat.TWENTY_FOUR) == Preferences.HoursFormat.TWENTY_FOUR
                ? Constants.Format.TIME_FORMAT_24.print(dateTime)
                : Constants.Format.TIME_FORMAT_12.print(dateTime);
    }

    public String getTimezoneId() {
        return this.timezoneId;
    }


    /**
     * Re-runs checkTimezone so the flag follows the new id; gmtOffset is left as it was.
     */
    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
        checkTimezone();
    }

    /**
     * Example: "America/New_York" is known to Joda-Time and leaves the flag false;
     * "Asia/Novosibirsk" ends true through the second check even when known. A null id throws
     * NullPointerException at the equals call.
     */
    private void checkTimezone() {
        L.i("checkTimezone");
        //Timezone ids unknown to Joda-Time, which builds the zone, fall back to the stored offset
        useGmtOffsetOnly = false;
        if (!DateTimeZone.getAvailableIDs().contains(timezoneId)) {
            useGmtOffsetOnly = true;
        }
        //Novosibirsk always uses the stored offset
        if (timezoneId.equals(TIMEZONE_ASIA_NOVOSIBIRSK)) {
            useGmtOffsetOnly = true;
        }
    }

}
