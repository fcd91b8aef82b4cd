/*
 * Formats fractional-hour GMT offsets as signed strings and extracts their minute part.
 */
package com.cymevan.cat_clock_friend_time_zone.util;

public class TimeObjectUtil {

    public static String getGmtOffsetAsString(float gmtOffset) {
        L.i("getGmtOffsetAsString");
        String offset = gmtOffset % 1 == 0 ? String.valueOf((int) gmtOffset) : String.valueOf(gmtOffset);
        return gmtOffset >= 0 ? "+" + offset : offset;
    }

    public static int getOffsetMinutes(float gmtOffset) {
        L.i("getOffsetMinutes", gmtOffset);
        // For -3.5 the fraction is -0.5, giving abs(-30) = 30 minutes; 5.75 gives 45.
        float offsetFraction = gmtOffset % 1;
        return (int) Math.abs(offsetFraction * 60);
    }
}
