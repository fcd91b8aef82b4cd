/*
 * Gson target for a GeoNames time-zone reply: each field is filled from the JSON key named in its
 * SerializedName, and a key absent from the reply leaves null or 0.
 */
package com.cymevan.cat_clock_friend_time_zone.model.geonames;

import com.cymevan.cat_clock_friend_time_zone.util.L;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoNamesTimezoneResponse implements Serializable {

    @SerializedName("sunrise")
    public String sunrise;
    @SerializedName("lng")
    public float lng;
    @SerializedName("countryCode")
    public String countryCode;
    /**
     * The three offsets are floats, like TimeObject.gmtOffset, so fractional-hour zones keep their
     * minutes.
     */
    @SerializedName("gmtOffset")
    public float gmtOffset;
    @SerializedName("rawOffset")
    public float rawOffset;
    @SerializedName("sunset")
    public String sunset;
    @SerializedName("timezoneId")
    public String timezoneId;
    @SerializedName("dstOffset")
    public float dstOffset;
    @SerializedName("countryName")
    public String countryName;
    @SerializedName("time")
    public String time;
    @SerializedName("lat")
    public float lat;

    @Override
    public String toString() {
        return L.string("sunrise", sunrise, "lng", lng, "countryCode", countryCode, "gmtOffset",
                gmtOffset, "rawOffset", rawOffset, "sunset", sunset, "timezoneId", timezoneId,
                "dstOffset", dstOffset, "countryName", countryName, "time", time, "lat", lat);
    }

}
